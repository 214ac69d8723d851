package app.news;

import java.util.Comparator;

public class PriorityComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareByPriority((Prioritized)o1, (Prioritized)o2);
	}
	
	/**
	 * Orders by ascending priority, so a PriorityBlockingQueue using this comparator has its
	 * lowest-priority task at the head.
	 */
	public int compareByPriority(Prioritized o1, Prioritized o2) {
        int p1 = o1.getPriority();
        int p2 = o2.getPriority();
        if(p1 > p2)
            return 1;
        else if(p1 < p2)
                return -1;
        else
                return 0;
	}
}
