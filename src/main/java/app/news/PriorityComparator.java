package app.news;

import java.util.Comparator;

public class PriorityComparator implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByPriority((Prioritized)arg0, (Prioritized)arg1);
	}
	
	/**
	 * Orders by ascending priority, so a PriorityBlockingQueue using this comparator has its
	 * lowest-priority task at the head. The constants are used only as 1, -1 and 0.
	 */
	public int compareByPriority(Prioritized o1, Prioritized o2) {
        int p1 = o1.getPriority();
        int p2 = o2.getPriority();
        if(p1 > p2)
            return Prioritized.PRIORITY_NORMAL;
        else if(p1 < p2)
                return -Prioritized.PRIORITY_NORMAL;
        else
                return Prioritized.PRIORITY_LOW;
	}
}
