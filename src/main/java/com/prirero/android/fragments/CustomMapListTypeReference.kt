/*
 * Captures the generic type List<Map<String, Any?>> for Jackson decoding.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

internal class CustomMapListTypeReference : TypeReference<List<Map<String, Any?>>>()
