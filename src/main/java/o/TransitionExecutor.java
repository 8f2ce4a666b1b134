package o;

/**
 * Executor for transitions that a TaskExecutor hands out.
 */
public interface TransitionExecutor {
}
