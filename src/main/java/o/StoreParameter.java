package o;

/**
 * A parameter of a DatabaseStore.
 */
public interface StoreParameter {
}
