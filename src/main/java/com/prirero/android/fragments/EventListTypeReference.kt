/*
 * Carries the full generic list-of-maps type for Jackson deserialization at runtime.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

internal class EventListTypeReference: TypeReference<List<Map<String, Any>>>()
