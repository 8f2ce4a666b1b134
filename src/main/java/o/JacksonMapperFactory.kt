/*
 * Supplies a Kotlin-aware Jackson ObjectMapper and serves as the lazy initializer for
 * RepositoryProvider.objectMapper.
 */
package o

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

object JacksonMapperFactory : Function0<ObjectMapper> {
    override fun invoke(): ObjectMapper {
        return jacksonObjectMapper()
    }
}
