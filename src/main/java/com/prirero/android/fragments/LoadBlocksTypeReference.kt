/*
 * Subclassed so that Jackson can read the List<BlockInfo> type arguments when loadBlocksBody
 * decodes.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class LoadBlocksTypeReference : TypeReference<List<BlockInfo<*, *>>>()
