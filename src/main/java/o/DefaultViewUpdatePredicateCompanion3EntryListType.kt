/*
 * Jackson type token for List<Map<String, Any?>>, which keeps the generic types at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class DefaultViewUpdatePredicateCompanion3EntryListType : TypeReference<List<Map<String, Any?>>>() {
}
