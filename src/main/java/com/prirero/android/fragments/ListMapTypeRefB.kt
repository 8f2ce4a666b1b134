/*
 * Anonymous-style subclass captures List<Map<String, Any?>> for Jackson list-of-maps parsing.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

internal class ListMapTypeRefB :
    TypeReference<List<Map<String, Any?>>>()
