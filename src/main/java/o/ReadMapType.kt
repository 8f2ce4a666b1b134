/*
 * Jackson type token describing a DataItemMapRead, the target type of readValue calls.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ReadMapType :
    TypeReference<DataItemMapRead>()
