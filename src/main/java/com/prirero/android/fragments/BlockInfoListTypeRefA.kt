/*
 * Captures the List<BlockInfo<*, *>> type so Jackson can deserialize element types.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

internal class BlockInfoListTypeRefA :
    TypeReference<List<BlockInfo<*, *>>>()
