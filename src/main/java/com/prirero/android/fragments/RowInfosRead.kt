/*
 * Captures the generic type List<Map<String, Any?>> at runtime so Jackson can deserialize row
 * lists.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class RowInfosRead : TypeReference<List<Map<String, Any?>>>()
