/*
 * Jackson type token carrying the full generic type List<Map<String, Any?>>.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ListOfMapsTypeReference : TypeReference<List<Map<String, Any?>>>()
