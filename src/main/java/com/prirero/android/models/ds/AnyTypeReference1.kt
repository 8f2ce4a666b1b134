/*
 * Private Jackson type reference whose captured generic type is Any.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

private class AnyTypeReference1 : TypeReference<Any>()
