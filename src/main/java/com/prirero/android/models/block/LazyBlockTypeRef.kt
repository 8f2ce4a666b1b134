/*
 * Subclasses TypeReference with Any so Jackson keeps the captured type.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

class LazyBlockTypeRef : TypeReference<Any>()
