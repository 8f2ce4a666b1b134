/*
 * Jackson type token that tells readValue to build a list of string-keyed maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class DefaultViewUpdatePredicateCompanion3ItemListType : TypeReference<List<Map<String, Any?>>>() {
}
