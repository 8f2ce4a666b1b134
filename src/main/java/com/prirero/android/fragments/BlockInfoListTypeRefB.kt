/*
 * Subclassing TypeReference keeps the generic list type available to Jackson at runtime.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

internal class BlockInfoListTypeRefB :
    TypeReference<List<BlockInfo<*, *>>>()
