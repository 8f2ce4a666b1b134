package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Jackson type token for a list of JSON objects.
 */
class MapListTypeReferenceFour : TypeReference<List<Map<String, Any?>>>()
