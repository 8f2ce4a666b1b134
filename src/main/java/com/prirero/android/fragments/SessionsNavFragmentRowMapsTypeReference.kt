/*
 * Holds the generic list-of-maps type so Jackson can decode into it.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class RowMapsTypeReference : TypeReference<List<Map<String, Any>>>()
