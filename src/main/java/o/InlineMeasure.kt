/*
 * Marker interface over Modifier.AudioAttributesCompatParcelizer, deprecated in favour of
 * Modifier.focusProperties().
 */
package o

@Deprecated("Use Modifier.focusProperties() instead")
interface InlineMeasure : Modifier.AudioAttributesCompatParcelizer
