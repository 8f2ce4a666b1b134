package o;

/**
 * An entry registered with the CallbackRegistry.
 */
public abstract class RegisteredEntry {
}
