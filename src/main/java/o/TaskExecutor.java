package o;

import java.util.concurrent.Executor;

/**
 * Runs Runnables and exposes its transition executor and plain Executor.
 */
public interface TaskExecutor {

    void execute(Runnable runnable);


    TransitionExecutor transitionExecutor();

    Executor executor();
}
