package task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loader.NativeLoader;

/**
 * Background work off the main thread. getInstance() runs each task at once on a pooled thread;
 * the common and download executors are single named workers (NativeLoader.TaskExecutor) that run
 * their tasks one after another.
 */
public class TaskExecutor {
    private static TaskExecutor instance;
    private static NativeLoader.TaskExecutor commonExecutor;
    private static NativeLoader.TaskExecutor downloadExecutor;

    private final ExecutorService service = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "task");
        t.setDaemon(true);
        return t;
    });

    private TaskExecutor() {
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public static synchronized NativeLoader.TaskExecutor getCommonExecutor() {
        if (commonExecutor == null) {
            commonExecutor = new NativeLoader.TaskExecutor("common");
        }
        return commonExecutor;
    }

    public static synchronized NativeLoader.TaskExecutor getDownloadExecutor() {
        if (downloadExecutor == null) {
            downloadExecutor = new NativeLoader.TaskExecutor("download");
        }
        return downloadExecutor;
    }

    public void execute(Runnable task) {
        service.execute(task);
    }
}
