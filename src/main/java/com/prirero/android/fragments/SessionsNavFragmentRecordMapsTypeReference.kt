/*
 * Captures List<Map<String, Any>> as a Jackson type for reading JSON arrays.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class RecordMapsTypeReference : TypeReference<List<Map<String, Any>>>()
