/*
 * Marker interface that adds no members to Mappings.
 */
package o;

public interface UriActionWhenMappings extends Mappings {
}
