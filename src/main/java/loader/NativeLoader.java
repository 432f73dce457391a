package loader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the device SDK's native libraries once and runs the calls into them (platform requests and
 * device commands) one after another on a worker thread of their own.
 */
public final class NativeLoader {

    private static final String[] LIBRARIES = {"IOTCAPIs", "AVAPIs", "NetProSDK", "GosNetSDK", "DevPlatform"};
    private static boolean loaded;
    private static final NativeLoader instance = new NativeLoader();
    private static final TaskExecutor executor = new TaskExecutor("native-calls");

    private NativeLoader() {
    }

    public static synchronized void load() {
        if (loaded) return;
        for (String library : LIBRARIES) {
            System.loadLibrary(library);
        }
        loaded = true;
    }

    public static NativeLoader getInstance() {
        return instance;
    }

    public static TaskExecutor getExecutor() {
        return executor;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /** A worker thread that runs its tasks in the order they come. */
    public static class TaskExecutor {
        private final ExecutorService service;

        public TaskExecutor(String name) {
            service = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            });
        }

        public void execute(Runnable task) {
            service.execute(task);
        }
    }
}
