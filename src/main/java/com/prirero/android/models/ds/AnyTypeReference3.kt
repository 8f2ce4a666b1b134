/*
 * A second Jackson type token for Any, giving untyped maps, lists or scalars.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

class AnyTypeReference3 : TypeReference<Any>()
