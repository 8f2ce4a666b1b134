package o;

/**
 * Builder part for ThreadConfig; B is the builder type itself.
 */
public interface ThreadConfigBuilder<B> {
}
