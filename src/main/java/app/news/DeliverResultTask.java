/*
 * Runnable that passes a fixed result to a CacheListener's onResult when run, so posting it to a
 * handler moves the callback onto that handler's thread.
 */
package app.news;

class DeliverResultTask implements Runnable {
    final ResultOwner owner;

    DeliverResultTask(final ResultOwner owner, final CacheManager.CacheListener callback, final Object result) {
        this.owner = owner;
        this.callback = callback;
        this.result = result;
    }

    private final CacheManager.CacheListener callback;

    private final Object result;

    @Override
    public void run() {
        callback.onResult(result);
    }
}
