package app.news;

import java.util.Collection;

/**
 *
 * @param <K> Key type
 * @param <V> Value type
 */
@Deprecated
public interface KeyValueCache<K ,V> {
    V get(K key);

    /**
     * put reports whether the value was stored, and it may refuse it.
     */
    boolean put(K key, V value);

    V remove(K key);

    void clear();

    Collection<K> keys();
}
