/*
 * Jackson type token for reading JSON into an untyped value.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ObjectTypeReference : TypeReference<Any>()
