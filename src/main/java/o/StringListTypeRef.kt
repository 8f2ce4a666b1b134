/*
 * Jackson type token for decoding a JSON array of strings.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class StringListTypeRef : TypeReference<List<String>>()
