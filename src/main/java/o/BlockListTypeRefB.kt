/*
 * Jackson type token for reading JSON as a list of BlockInfo.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockListTypeRefB : TypeReference<List<BlockInfo<*, *>>>()
