/*
 * Captures the list-of-string-keyed-maps type used to convert participant results.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference

class ParticipantsTypeReference : TypeReference<List<Map<String, Any?>>>()
