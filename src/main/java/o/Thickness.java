/*
 * Tool configuration for default, maximum and minimum thickness, with a builder that can set the
 * default.
 */
package o;

public interface Thickness extends ToolConfiguration {
    float getDefaultThickness();

    float getMaxThickness();

    float getMinThickness();

    public interface ThicknessSetter<T> extends ToolConfiguration.Builder<T> {
        T setDefaultThickness(float f);
    }
}
