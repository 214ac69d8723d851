/*
 * Holder whose final fields group the parts of one named cache, its file and index stores, entry
 * pool, writer, reader, lock and base directory, so they travel together as a single value.
 */
package app.news;

import java.util.concurrent.locks.ReentrantLock;

final class CacheHandle {
    final String cacheName;
    final FileStore fileStore;
    final IndexStore indexStore;
    final EntryPool entryPool;
    final CacheWriter writer;
    final CacheReader reader;
    final ReentrantLock lock;
    final String baseDir;

    public CacheHandle(String name, FileStore store, IndexStore index, String baseDir, EntryPool pool, CacheWriter writer, CacheReader reader, ReentrantLock loc){
        this.cacheName = name;
        this.fileStore = store;
        this.indexStore = index;
        this.entryPool = pool;
        this.writer = writer;
        this.reader = reader;
        this.lock = loc;
        this.baseDir = baseDir;
    }
}
