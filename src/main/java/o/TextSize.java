/*
 * Tool configuration that reports its default, maximum and minimum text size.
 */
package o;

public interface TextSize extends ToolConfiguration {
    float getDefaultTextSize();

    float getMaxTextSize();

    float getMinTextSize();
}
