/*
 * Jackson type token that keeps the generic List<FilterCategory> type for deserialization.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

class FilterCategoryListTypeRef : TypeReference<List<FilterCategory>>()
