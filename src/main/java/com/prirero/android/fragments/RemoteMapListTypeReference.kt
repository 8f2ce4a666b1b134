/*
 * Holds the List<Map<String, Any?>> type so that Jackson can decode into it.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

internal class RemoteMapListTypeReference : TypeReference<List<Map<String, Any?>>>()
