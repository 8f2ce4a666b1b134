/*
 * Jackson type token capturing List<BlockInfo<*, *>> for generic deserialization.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

internal class BlockListTypeRef : TypeReference<List<BlockInfo<*, *>>>()
