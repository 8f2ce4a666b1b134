/*
 * Jackson type token carrying List<BlockInfo<*, *>>, whose generics erasure would otherwise lose.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlocksListNavFragmentBlockListType : TypeReference<List<BlockInfo<*, *>>>()
