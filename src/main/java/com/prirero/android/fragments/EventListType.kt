package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type token for decoding a list of JSON objects.
 */
class EventListType : TypeReference<List<Map<String, Any>>>()
