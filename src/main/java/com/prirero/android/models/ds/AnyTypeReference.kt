/*
 * Jackson type reference whose target type is plain Any.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

class AnyTypeReference : TypeReference<Any>()
