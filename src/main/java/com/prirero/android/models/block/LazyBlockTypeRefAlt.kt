/*
 * Another TypeReference subclass over Any, used for Jackson type capture.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

class LazyBlockTypeRefAlt : TypeReference<Any>()
