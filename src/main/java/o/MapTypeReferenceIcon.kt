/*
 * Another Jackson type token for parsing JSON into a DataItemMapRead map.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapTypeReferenceIcon : TypeReference<DataItemMapRead>()
