/*
 * A Feature that also reports whether preview is enabled.
 */
package o;

public interface PreviewFeature extends Feature {
    boolean isPreviewEnabled();
}
