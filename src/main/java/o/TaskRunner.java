package o;

/**
 * Runs tasks: a Task does its work in execute() (WriteTask, WriteTask.ReadTask).
 */
public final class TaskRunner {
    private TaskRunner() {
    }

    public interface Task {
        Object execute();
    }
}
