/*
 * Jackson type token carrying the generic type List<BlockInfo<*, *>>.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class LoadMoreWriteType : TypeReference<List<BlockInfo<*, *>>>()
