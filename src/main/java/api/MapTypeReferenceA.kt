/*
 * Named subclass that carries Map<String, Any> as a Jackson type reference.
 */
package api

import com.fasterxml.jackson.core.type.TypeReference

class MapTypeReferenceA : TypeReference<Map<String, Any>>()
