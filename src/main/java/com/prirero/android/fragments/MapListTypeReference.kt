/*
 * Supplies Jackson with the full List<Map<String, Any?>> type at runtime.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

internal class MapListTypeReference : TypeReference<List<Map<String, Any?>>>()
