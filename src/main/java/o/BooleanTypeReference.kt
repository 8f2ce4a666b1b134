/*
 * Lets Jackson read a JSON body as a Boolean, which plain generics can't express.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class BooleanTypeReference : TypeReference<Boolean>()
