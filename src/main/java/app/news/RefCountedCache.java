/*
 * Reference-counted cache: each key maps to a two-slot array holding the value and an Integer
 * count, and subclasses supply create for missing keys.
 */
package app.news;

import java.util.HashMap;

public abstract class RefCountedCache {
	protected HashMap<String, Object[]> entries = new HashMap<String, Object[]>();

	protected abstract Object create(String key, Object arg);

	private Object peekValue(String key) {
		Object[] entry = this.entries.get(key);
		if (entry == null)
			return null;
		return entry[0];
	}

	private void incrementRef(String key) {
		Object[] entry = this.entries.get(key);
		if (entry == null)
			return;
		int count = ((Integer) entry[1]).intValue();
		entry[1] = Integer.valueOf(count + 1);
	}

	protected int decrementRef(String key) {
		Object[] entry = this.entries.get(key);
		if (entry == null)
			return -1;
		int count = ((Integer) entry[1]).intValue();
		// A count already at zero stays there and is reported as zero, so release removes the
		// entry.
		if (count == 0)
			return 0;
		entry[1] = Integer.valueOf(count - 1);

		return count - 1;
	}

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

	public synchronized Object get(String key) {
		return peekValue(key);
	}

	/**
	 * Example: two acquires of one key give count 2; a first release leaves 1 and returns false,
	 * and the second reaches 0, removes the entry and returns true. A null from create is not
	 * stored, so the next acquire calls create again.
	 */
	public synchronized Object acquire(String key, Object arg) {
		Object res = peekValue(key);
		if (res != null) {
			incrementRef(key);

			return res;
		}

		res = create(key, arg);
		if (res != null) {
			Object[] entry = new Object[2];
			entry[0] = res;
			entry[1] = Integer.valueOf(1);
			this.entries.put(key, entry);
		}
		return res;
	}
}
