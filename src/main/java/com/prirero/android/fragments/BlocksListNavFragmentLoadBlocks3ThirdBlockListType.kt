/*
 * Subclass keeps List<BlockInfo<*, *>> at runtime, so Jackson's readValue can target it.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlocksListNavFragmentLoadBlocks3ThirdBlockListType : TypeReference<List<BlockInfo<*, *>>>()
