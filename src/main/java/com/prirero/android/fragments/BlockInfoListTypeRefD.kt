/*
 * Jackson type token describing List<BlockInfo<*, *>> for generic deserialization.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

internal class BlockInfoListTypeRefD :
    TypeReference<List<BlockInfo<*, *>>>()
