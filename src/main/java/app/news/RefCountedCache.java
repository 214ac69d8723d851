package app.news;

import java.util.HashMap;

public abstract class RefCountedCache {
	/**
	 * Each value holds {cached object, Integer reference count}.
	 */
	protected HashMap<String, Object[]> entries = new HashMap();

	protected abstract Object create(String paramString, Object paramObject);

	private Object peekValue(String paramString) {
		Object[] arrayOfObject = (Object[]) this.entries.get(paramString);
		if (arrayOfObject == null)
			return null;
		return arrayOfObject[0];
	}

	private void incrementRef(String paramString) {
		Object[] arrayOfObject = (Object[]) this.entries.get(paramString);
		if (arrayOfObject == null)
			return;
		int i = ((Integer) arrayOfObject[1]).intValue();
		arrayOfObject[1] = Integer.valueOf(i + 1);
	}

	/**
	 * Returns -1 for an unknown key. A count already at 0 stays at 0.
	 */
	protected int decrementRef(String key) {
		Object[] entry = (Object[]) this.entries.get(key);
		if (entry == null)
			return -1;
		int i = ((Integer) entry[1]).intValue();
		if (i == 0)
			return 0;
		entry[1] = Integer.valueOf(i - 1);

		return i - 1;
	}

	/**
	 * Two acquires give count 2. The first release leaves 1 and returns false. The second reaches
	 * 0, removes the entry and returns true.
	 */
	public synchronized boolean release(String key) {
		if (decrementRef(key) == 0) {
			this.entries.remove(key);

			return true;
		}
		return false;
	}

	public synchronized void clear() {
		this.entries.clear();
	}

	/**
	 * Does not change the reference count.
	 */
	public synchronized Object get(String key) {
		return peekValue(key);
	}

	public synchronized Object acquire(String key, Object arg) {
		Object res = peekValue(key);
		if (res != null) {
			incrementRef(key);

			return res;
		}

		res = create(key, arg);
		// A null result is not stored, so the next acquire for the same key calls create again.
		if (res != null) {
			Object[] arrayOfObject = new Object[2];
			arrayOfObject[0] = res;
			arrayOfObject[1] = Integer.valueOf(1);
			this.entries.put(key, arrayOfObject);
		}
		return res;
	}
}
