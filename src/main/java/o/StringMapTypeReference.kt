package o

import com.fasterxml.jackson.core.type.TypeReference

// TypeReference is abstract you can't use it directly but you can subclass it.
internal class StringMapTypeReference : TypeReference<Map<String, String>>()
