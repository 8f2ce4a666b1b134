/*
 * A second runtime token for List<Map<String, Any?>>, the same shape as RowInfosRead.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class RowInfosWrite : TypeReference<List<Map<String, Any?>>>()
