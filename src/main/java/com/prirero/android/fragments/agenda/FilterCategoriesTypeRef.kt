/*
 * Type token that lets Jackson deserialize JSON into a list of FilterCategory.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

class FilterCategoriesTypeRef: TypeReference<List<FilterCategory>>()
