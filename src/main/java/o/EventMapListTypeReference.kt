/*
 * Subclassing TypeReference keeps the List of nullable-valued maps visible to Jackson despite type
 * erasure.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class EventMapListTypeReference : TypeReference<List<Map<String, Any?>>>()
