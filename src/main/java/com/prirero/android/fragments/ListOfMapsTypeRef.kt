/*
 * Captures the generic type List<Map<String, Any>> so Jackson can read it from this subclass.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class ListOfMapsTypeRef : TypeReference<List<Map<String, Any>>> (

)
