package o;

/**
 * Builder part for EventConfig; B is the builder type itself.
 */
public interface EventConfigBuilder<B> {
}
