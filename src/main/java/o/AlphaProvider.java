/*
 * Exposes default, minimum and maximum alpha values; its builder sets the default.
 */
package o;

public interface AlphaProvider extends PropertyConfiguration {
    float getDefaultAlpha();

    float getMaxAlpha();

    float getMinAlpha();

    public interface Builder<T> extends PropertyConfiguration.Builder<T> {
        T setDefaultAlpha(float f);
    }
}
