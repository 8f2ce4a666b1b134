/*
 * Jackson type token that keeps the List<Map<String, Any?>> generics for deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class DefaultViewUpdatePredicateCompanion3RowListType : TypeReference<List<Map<String, Any?>>>() {
}
