package io;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Simple comparable to  Android's <tt>LruCache</tt>
 */
public class LruCache<T, Y> {

    /**
     * Access order is on, so get moves an entry to the end and the iteration head is the least
     * recently used entry.
     */
    private final LinkedHashMap<T, Y> map = new LinkedHashMap<>(100, 0.75f, true);

    private int maxSize;

    private int size = 0;

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
    }

    private void trimToMaxSize() {
        trimToSize(maxSize);
    }

    /**
     * Empties the cache.
     */
    public void evictAll() {
        trimToSize(0);
    }

    /**
     * Null will be returned if this item has not been cached.
     *
     * @param key The key for that item whose data is required.
     */
    public Y get(T key) {
        return map.get(key);
    }

    /**
     * Returns the current size of the cache.
     */
    public int size() {
        return size;
    }

    /**
     * Return old val if exist
     *
     * @return null if had no value for this key,
     */
    public Y put(T key, Y value) {
        final int itemSize = sizeOf(value);
        // A value as large as maxSize or larger is reported to entryRemoved and not stored; any
        // value already under the key stays. With the default sizeOf of 1, maxSize 1 stores
        // nothing.
        if (itemSize >= maxSize) {
            entryRemoved(key, value);
            return null;
        }

        Y oldVal = map.put(key, value);
        if (value != null) {
            size += sizeOf(value);
        }

        if (oldVal != null) {
            size -= sizeOf(oldVal);
        }

        trimToMaxSize();
        return oldVal;
    }

    /**
     * @return The removed element
     */
    public Y remove(T key) {
        Y oldVal = map.remove(key);
        if (oldVal != null) {
            size -= sizeOf(oldVal);
        }
        return oldVal;
    }

    protected void entryRemoved(T key, Y value) {
        // Default empty..
    }

    protected void trimToSize(int target) {
        while (size > target) {
            // The head of the access-ordered map is the least recently used entry.
            Map.Entry<T, Y> last = map.entrySet().iterator().next();
            Y value = last.getValue();
            size -= sizeOf(value);
            T key = last.getKey();
            map.remove(key);
            entryRemoved(key, value);
        }
    }

    /**
     * Counts each entry as 1, so maxSize is an entry count unless a subclass overrides this.
     */
    protected int sizeOf(Y value) {
        return 1;
    }
}
