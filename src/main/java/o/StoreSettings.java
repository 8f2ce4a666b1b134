package o;

/**
 * Settings of a DatabaseStore.
 */
public interface StoreSettings {
}
