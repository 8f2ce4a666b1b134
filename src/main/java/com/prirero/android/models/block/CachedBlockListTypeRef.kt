/*
 * Separate Jackson type token for the same List<BlockInfo<*, *>> type.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

internal class CachedBlockListTypeRef : TypeReference<List<BlockInfo<*, *>>>()
