package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing lets Jackson read the type argument Any from the generic superclass.
 */
class AnyTypeReference : TypeReference<Any>()
