package o;

/**
 * A feature; PreviewFeature is one.
 */
public interface Feature {
}
