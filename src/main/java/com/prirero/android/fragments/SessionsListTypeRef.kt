/*
 * Jackson type token that keeps the List<Map<String, Any?>> element types through generic erasure.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SessionsListTypeRef : TypeReference<List<Map<String, Any?>>>()
