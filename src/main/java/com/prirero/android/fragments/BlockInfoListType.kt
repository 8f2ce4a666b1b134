/*
 * Carries the generic type List<BlockInfo> for Jackson decoding at runtime.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

internal class BlockInfoListType : TypeReference<List<BlockInfo<*, *>>>()
