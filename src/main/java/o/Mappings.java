package o;

/**
 * A set of mappings; UriActionWhenMappings is one.
 */
public interface Mappings {
}
