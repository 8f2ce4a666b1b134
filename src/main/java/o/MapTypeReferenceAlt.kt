/*
 * Jackson type token for a map of String keys to Any values, which keeps the full generic type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapTypeReferenceAlt : TypeReference<Map<String, Any>>()
