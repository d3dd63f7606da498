package app.ads3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the ad-quality classes' tasks: post hands one to the SDK's single worker thread, process
 * runs a payload on the calling thread.
 */
public final class TaskRunner {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }

    public static void post(Runnable task) {
        WORKER.execute(task);
    }

    public static void process(Payload payload) {
        payload.run();
    }
}
