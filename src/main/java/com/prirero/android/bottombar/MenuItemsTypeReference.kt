/*
 * A Jackson type token that makes a conversion produce a map of string keys to nullable values.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference

internal class MenuItemsTypeReference : TypeReference<Map<String, Any?>>()
