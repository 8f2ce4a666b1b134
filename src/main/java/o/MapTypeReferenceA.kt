/*
 * Keeps Map<String, Any?> as its superclass type argument for Jackson deserialization.
 */
package o

class MapTypeReferenceA : com.fasterxml.jackson.core.type.TypeReference<Map<String, Any?>>() {
}
