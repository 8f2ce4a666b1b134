/*
 * Jackson type token for decoding a JSON array of string-keyed records.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class RecordListTypeRef : TypeReference<List<Map<String, Any?>>>()
