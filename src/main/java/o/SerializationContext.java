package o;

/**
 * Context passed to AbstractSpanHandler.onSerialize.
 */
public interface SerializationContext {
}
