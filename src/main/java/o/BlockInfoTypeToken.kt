package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

/**
 * Jackson type reference for a single block.
 */
class BlockInfoTypeToken : TypeReference<BlockInfo<*, *>>()
