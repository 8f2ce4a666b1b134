package o;

/**
 * Runs the task of a thread that WrappedThreadFactory made.
 */
public final class ThreadTasks {
    private ThreadTasks() {
    }

    public static void runTask(Runnable task) {
        task.run();
    }
}
