/*
 * Defines DataItemMapRead as a map from String to Any, plus a Jackson type token for it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

typealias DataItemMapRead = Map<String, Any>;


class MapTypeReferenceBase : TypeReference<DataItemMapRead>()
