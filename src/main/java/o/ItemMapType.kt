/*
 * Jackson type token that lets readValue return a DataItemMapRead instead of a raw map.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ItemMapType : TypeReference<DataItemMapRead>()
