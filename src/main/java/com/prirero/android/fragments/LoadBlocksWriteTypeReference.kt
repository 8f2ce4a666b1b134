/*
 * Type token that keeps the List<BlockInfo> element type available to Jackson.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class LoadBlocksWriteTypeReference : TypeReference<List<BlockInfo<*, *>>>()
