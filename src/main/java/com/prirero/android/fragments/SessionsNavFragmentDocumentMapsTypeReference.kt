/*
 * Jackson type token that keeps the generic list-of-maps type at runtime for decoding.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class DocumentMapsTypeReference : TypeReference<List<Map<String, Any>>>()
