/*
 * Captures the List<Map<String, Any?>> type at runtime so Jackson can deserialize JSON into it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class MapListTypeHolder : TypeReference<List<Map<String, Any?>>>()
