/*
 * Marker interface that adds no members to BaseSpec.
 */
package o;

public interface PopupBackground extends BaseSpec {
}
