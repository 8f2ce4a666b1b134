/*
 * Jackson type token for reading JSON objects into a string-keyed DataItemMapRead map.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class CustomActionResultMapType : TypeReference<DataItemMapRead>()
