/*
 * Jackson type token for decoding a list of maps keyed by strings.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeRef : TypeReference<List<Map<String, Any?>>>()
