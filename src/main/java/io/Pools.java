package io;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Queues for object pools.
 */
public final class Pools {

    private Pools() {
    }

    /**
     * An empty queue with room for size items before it grows.
     */
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<T>(size);
    }
}
