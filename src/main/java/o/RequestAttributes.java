/*
 * Combines the color, fill, thickness and tool configuration interfaces into one request type.
 */
package o;

public interface RequestAttributes extends ColorConfiguration.Builder, FillColorConfiguration.Builder, Thickness.ThicknessSetter, BaseToolConfiguration, PreviewConfiguration, InternalToolConfiguration {
}
