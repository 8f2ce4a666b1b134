/*
 * Jackson type token used to read JSON arrays of objects as maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class DefaultViewUpdatePredicateCompanion3RecordListType : TypeReference<List<Map<String, Any?>>>() {
}
