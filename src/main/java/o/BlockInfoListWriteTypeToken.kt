package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

/**
 * Jackson type reference for a list of blocks.
 */
class BlockInfoListWriteTypeToken : TypeReference<List<BlockInfo<*, *>>>()
