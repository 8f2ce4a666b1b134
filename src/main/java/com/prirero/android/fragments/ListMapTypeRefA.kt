/*
 * Subclassing keeps the List<Map<String, Any?>> type for Jackson's reading.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

internal class ListMapTypeRefA :
    TypeReference<List<Map<String, Any?>>>()
