/*
 * Subclassing TypeReference lets Jackson read the full List<Map<String, Any>> type.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeReference : TypeReference<List<Map<String, Any>>>()
