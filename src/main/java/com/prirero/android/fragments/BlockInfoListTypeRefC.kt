/*
 * Jackson type token that makes List<BlockInfo<*, *>> visible as the target type at runtime.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

internal class BlockInfoListTypeRefC :
    TypeReference<List<BlockInfo<*, *>>>()
