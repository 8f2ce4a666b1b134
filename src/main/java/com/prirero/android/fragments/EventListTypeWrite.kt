/*
 * Jackson type token for a list of string-keyed maps, captured by subclassing.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class EventListTypeWrite : TypeReference<List<Map<String, Any>>>()
