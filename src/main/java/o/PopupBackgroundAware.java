/*
 * Package-private interface that adds no members to PopupComponent.
 */
package o;

interface PopupBackgroundAware extends PopupComponent {

}
