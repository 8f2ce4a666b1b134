/*
 * Another subclass that fixes List<Map<String, Any?>> as the generic type Jackson sees at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class MapListTypeHolderWrite : TypeReference<List<Map<String, Any?>>>()
