package o;

/**
 * Builder part for InputConfig; B is the builder type itself.
 */
public interface InputConfigBuilder<B> {
}
