package com.zaldefen.lan.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Named single-thread pools: every caller asking for the same name shares one worker thread, so
 * the tasks of that name run one after another in submission order.
 */
public class ThreadManager {

    private static final Map<String, ThreadPoolProxy> singlePools = new HashMap<String, ThreadPoolProxy>();

    public static synchronized ThreadPoolProxy getSinglePool(String name) {
        ThreadPoolProxy proxy = singlePools.get(name);
        if (proxy == null) {
            proxy = new ThreadPoolProxy(name);
            singlePools.put(name, proxy);
        }
        return proxy;
    }

    public static class ThreadPoolProxy {
        private final ExecutorService executor;

        ThreadPoolProxy(final String name) {
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, name);
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }

        public void execute(Runnable task) {
            executor.execute(task);
        }
    }
}
