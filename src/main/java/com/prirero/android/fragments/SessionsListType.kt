/*
 * Jackson type token for decoding JSON into a list of string-keyed maps.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SessionsListType : TypeReference<List<Map<String, Any?>>>()
