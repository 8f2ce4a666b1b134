package o;

/**
 * Details of the task that a WorkFactory creates work for.
 */
public interface TaskDetails {
}
