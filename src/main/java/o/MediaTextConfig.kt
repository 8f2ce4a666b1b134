/*
 * Holds the settings for a media element with text and an image. The title, subtitle and side
 * title each carry a color, font size and style, and the side title can also carry an action. The
 * image has a size, corner radius and shape. The styles stay private and are read only through
 * their getters. The margin is passed up to ElementConfig.
 */
package o

import com.prirero.android.cardblock.elements.CardElementShape
import com.prirero.android.cardblock.elements.text.TextElementStyleType
import com.prirero.android.models.AppScriptInfo

data class MediaTextConfig(
    val title : String?,
    val titleColor : String,
    val titleFontSize : Int,
    private val titleStyleType : TextElementStyleType,
    val titleMaxNumOfLines : Int,
    val subtitle : String?,
    val subtitleColor : String,
    val subtitleFontSize : Int,
    val subtitleMaxNumOfLines : Int,
    private val subtitleStyleType : TextElementStyleType,
    val sideTitle : String?,
    val sideTitleColor : String,
    val sideTitleFontSize : Int,
    private val sideTitleStyleType : TextElementStyleType,
    val sideTitleAction : AppScriptInfo?,
    val imageSrc : String?,
    val imageWidth : Int,
    val imageHeight : Int,
    val imageCornerRadius : Int,
    val imageShape : CardElementShape,
    private val margin : Spacing.Margin
) : ElementConfig(margin) {

    // Default text styles for the title, subtitle and side title.
    companion object {
        private val boldStyle = TextElementStyleType.BOLD
        private val normalStyle = TextElementStyleType.NORMAL
        private val defaultStyle = TextElementStyleType.NORMAL
    }

    /** The title, subtitle and side-title styles the config was built with. */
    fun getTitleStyle() = titleStyleType
    fun getSubtitleStyle() = subtitleStyleType
    fun getSideTitleStyle() = sideTitleStyleType

    /**
     * Returns the margin that the constructor also passed to ElementConfig.
     */
    override fun margin() : Spacing.Margin = margin
}
