/*
 * Runnable that calls a CacheListener's onResult with null, signalling no result on whichever
 * thread runs it.
 */
package app.news;

class NullResultTask implements Runnable {
    final ResultOwner owner;

    @Override
    public void run() {
        callback.onResult(null);
    }

    private final CacheManager.CacheListener callback;

    NullResultTask(final ResultOwner owner, final CacheManager.CacheListener callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
