package app.news;

/**
 * Runs the owner's delayed call for the given index.
 */
final class DelayedCallRunnable implements Runnable {
	final SerialOwner owner;
	final int index;

	DelayedCallRunnable(SerialOwner pOwner, int pIndex) {
		owner = pOwner;
		index = pIndex;
	}

	@Override
	public final void run() {
		// Owner and index are fixed at construction, so every run repeats the same call.
		SerialOwner.runDelayed(owner, index);
	}
}
