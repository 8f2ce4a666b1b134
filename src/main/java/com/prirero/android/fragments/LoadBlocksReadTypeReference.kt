/*
 * Carries the generic List<BlockInfo> type to Jackson, which erasure would otherwise lose.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class LoadBlocksReadTypeReference : TypeReference<List<BlockInfo<*, *>>>()
