/*
 * Another Jackson type token for a list of string-keyed maps with nullable values.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class DefaultViewUpdatePredicateCompanion3LoadDefault15Reference5 : TypeReference<List<Map<String, Any?>>>() {
}
