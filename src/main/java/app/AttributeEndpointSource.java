/*
 * Combines the attribute and endpoint source contracts into a single interface type.
 */
package app;

public interface AttributeEndpointSource extends AttributeSource, EndpointSource {
}
