/*
 * Carries the same Map<String, Any?> type argument as MapTypeReferenceA for Jackson.
 */
package o

class MapTypeReferenceD : com.fasterxml.jackson.core.type.TypeReference<Map<String, Any?>>() {
}
