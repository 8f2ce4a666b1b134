/*
 * Maps a block type to its named contrast-mode colours. Each mapped type has only a "background"
 * key, and every other type gets an empty map.
 */
package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.block.BlockType

object BlockColors {

    private fun colorsForListHeader() = mapOf("background" to ContrastModeColor.Background3)

    private fun colorsForText() = mapOf("background" to ContrastModeColor.Background3)

    private fun colorsForTextInput() = mapOf("background" to ContrastModeColor.Background4)

    private fun colorsForFeed() = mapOf("background" to ContrastModeColor.Background1)

    private fun colorsForMultiSelect() = mapOf("background" to ContrastModeColor.Background3)

    /**
     * Callers must allow for a missing "background" key: a type outside the five listed returns
     * emptyMap().
     */
    fun colorsFor(type: BlockType): Map<String, ContrastModeColor> = when (type) {
        BlockType.LIST_HEADER -> colorsForListHeader()
        BlockType.TEXT -> colorsForText()
        BlockType.EDIT_TEXT -> colorsForTextInput()
        BlockType.FEED_INLINE -> colorsForFeed()
        BlockType.SELECT -> colorsForMultiSelect()
        else -> emptyMap()
    }
}
