package o;

/**
 * Status of an action; TestId is one.
 */
public interface ActionStatus {
}
