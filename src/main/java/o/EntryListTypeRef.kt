/*
 * Jackson type token for decoding a JSON array of string-keyed objects.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class EntryListTypeRef : TypeReference<List<Map<String, Any?>>>()
