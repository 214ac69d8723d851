/*
 * Sends a load request to one of two executors on the owning LoadEngine. A request whose URI maps
 * to an existing file in the disk cache goes to cachedTaskExecutor; any other request goes to
 * taskExecutor. initExecutorsIfNeeded runs first, so both executors exist before either is used.
 */
package app.news;

import java.io.File;

class FileCheckTask implements Runnable {
    final LoadEngine owner;
    final LoadTask request;

    FileCheckTask(final LoadEngine owner, final LoadTask request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        final File cachedFile = this.owner.config.diskCache.get(this.request.getUri());
        boolean cached = false;
        // A cache entry whose file is gone counts as a miss, so the request takes the network
        // path.
        if (cachedFile != null) {
            cached = cachedFile.exists();
        }
        this.owner.initExecutorsIfNeeded();
        if (cached) {
            this.owner.cachedTaskExecutor.execute(this.request);
        }
        else {
            this.owner.taskExecutor.execute(this.request);
        }
    }
}
