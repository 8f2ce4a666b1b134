package o;

/**
 * Where items are sent once the store has them; ItemSync.Store schedules it (WriteTask).
 */
public interface ItemTarget {
}
