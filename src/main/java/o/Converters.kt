package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory

/** Reads the JSON columns of the app database back into maps and lists (a null column reads as empty). */
class Converters {
    companion object {
        @JvmStatic
        fun toMap(json: String?): Map<String, Any> =
            if (json == null) emptyMap()
            else ObjectMapperFactory.getMapper().readValue(json, object : TypeReference<Map<String, Any>>() {}) ?: emptyMap()

        @JvmStatic
        fun toList(json: String?): List<String> =
            if (json == null) emptyList()
            else ObjectMapperFactory.getMapper().readValue(json, object : TypeReference<List<String>>() {}) ?: emptyList()
    }
}
