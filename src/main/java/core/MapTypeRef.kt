/*
 * Jackson type token for reading JSON into a map of string keys to untyped values.
 */
package core

import com.fasterxml.jackson.core.type.TypeReference

class MapTypeRef : TypeReference<Map<String, Any?>>()
