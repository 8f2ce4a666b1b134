/*
 * Turns parsed card element configs into view objects paired with display models.
 * createElementView switches on the element type, gives each view a fresh random UUID as its id,
 * and asks createModel for a model, which it casts to the class that view expects. createModel
 * unpacks the type-specific config and replaces absent values with fixed defaults; for media text
 * it also treats empty or non-positive values as absent. Margins go through readMargin, and types
 * without a dedicated model share EmptyCardElementModel.instance.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.cardblock.elements.CardElementConfig
import com.prirero.android.cardblock.elements.CardElementImpl
import com.prirero.android.cardblock.elements.CardElementShape
import com.prirero.android.cardblock.elements.CardElementType
import com.prirero.android.cardblock.elements.carousel.CarouselElementConfig
import com.prirero.android.cardblock.elements.image.ImageElementConfig
import com.prirero.android.cardblock.elements.mediatext.MediaTextElementConfig
import com.prirero.android.cardblock.elements.text.TextElementConfig
import com.prirero.android.cardblock.elements.text.TextElementStyleType
import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * Shared Jackson mapper, used here only to turn media text action parameters into a plain map.
 */
private val mapper = ObjectMapper()

/**
 * Each call builds a new id with UUID.randomUUID, so two views built from the same config still
 * get different ids.
 */
fun createElementView(impl: CardElementImpl<*>): CardElementView {
    return when (impl.elementType) {
        // Null, UNKNOWN, VIDEO and TAG fall into the else branch of createModel, so the model they
        // receive is EmptyCardElementModel.instance.
        null -> ListenerElementView(
            UUID.randomUUID().toString(),
            model = createModel(impl)!! as PlainCardElementModel,
        )
        CardElementType.UNKNOWN -> ListenerElementView(
            UUID.randomUUID().toString(),
            model = createModel(impl)!! as PlainCardElementModel,
        )
        CardElementType.VIDEO -> ListenerElementView(
            UUID.randomUUID().toString(),
            model = createModel(impl)!! as PlainCardElementModel,
        )
        // Actions views are built from an id alone; createModel is not called for them.
        CardElementType.ACTIONS -> ActionsElementView(
            viewId = UUID.randomUUID().toString(),
        )
        CardElementType.TAG -> ListenerElementView(
            UUID.randomUUID().toString(),
            model = createModel(impl)!! as PlainCardElementModel,
        )
        CardElementType.DIVIDER -> DividerElementView(
            viewId = UUID.randomUUID().toString(),
            model = createModel(impl)!! as CardElementEventMapper,
        )
        // The view text is read straight from the config rather than from TextElementModel, and
        // becomes an empty string when the config gives none.
        CardElementType.TEXT -> TextElementView(
            UUID.randomUUID().toString(),
            model = createModel(impl)!! as TextElementModel,
            text = (impl.cardElementConfig as? TextElementConfig)?.text ?: "",
        )
        // The image URL is taken from the config unchanged, with no default, unlike the model
        // fields.
        CardElementType.IMAGE -> ImageElementView(
            UUID.randomUUID().toString(),
            model = createModel(impl)!! as ImageConfig,
            url = (impl.cardElementConfig!! as ImageElementConfig).url,
        )
        /** CAROUSEL */
        CardElementType.CAROUSEL -> CarouselElementView(
            UUID.randomUUID().toString(),
            cardViews = (impl.cardElementConfig as? CarouselElementConfig)?.cardBlockInfos
                ?.map { BlockInfoReader.read(it) }?.asSequence() ?: emptySequence(),
            model = createModel(impl)!! as CarouselElementModel,
        )

        CardElementType.MEDIATEXT -> MediaTextElementView(
            UUID.randomUUID().toString(),
            model = createModel(impl)!! as MediaTextElementModel,
        )
    }
}

/**
 * The non-null assertion plus cast in each branch throws if cardElementConfig is null or is not
 * the config class for that type. Types with no branch get the shared empty model.
 */
private fun createModel(impl: CardElementImpl<*>): CardElementModel? {
    return when (impl.elementType) {
        // Text defaults: size 14, color "#808080", empty style and alignment, 30 lines at most,
        // zero margins. For example, a null size becomes 14, while size 20 stays 20.
        CardElementType.TEXT -> {
            with(impl.cardElementConfig!! as TextElementConfig) {
                TextElementModel(
                    readMargin(
                        0,
                        0,
                        0,
                        0,
                    ),
                    size = size?.toInt() ?: 14,
                    color = color ?: "#808080",
                    style = style ?: "",
                    alignment = alignment ?: "",
                    maxNumOfLines = maxNumOfLines?.toInt() ?: 30,
                )
            }
        }
        // Every absent image number becomes 0 and every absent string becomes empty, so consumers
        // must read 0 or "" as not set.
        CardElementType.IMAGE -> {
            with(impl.cardElementConfig!! as ImageElementConfig) {
                ImageConfig(
                    readMargin(
                        0,
                        0,
                        0,
                        0,
                    ),
                    width = width?.toInt() ?: 0,
                    height = height?.toInt() ?: 0,
                    maxWidth = maxWidth?.toInt() ?: 0,
                    cornerRadius = cornerRadius?.toInt() ?: 0,
                    title = title ?: "",
                    titleColor = titleColor ?: "",
                    titleSize = titleSize?.toInt() ?: 0,
                    titleStyle = titleStyle ?: "",
                    titleMaxLines = titleMaxLines?.toInt() ?: 0,
                    subtitle = subtitle ?: "",
                    subtitleColor = subtitleColor ?: "",
                    subtitleSize = subtitleSize?.toInt() ?: 0,
                    subtitleStyle = subtitleStyle ?: "",
                    overlayColor = overlayColor ?: "",
                    overlayOpacity = overlayOpacity?.toFloat() ?: 0f,
                )
            }
        }
        /** CAROUSEL */
        CardElementType.CAROUSEL -> {
            // Without a configured weight, each carousel card uses 0.5.
            with(impl.cardElementConfig!! as CarouselElementConfig) {
                CarouselElementModel(
                    readMargin(
                        0,
                        0,
                        0,
                        0,
                    ),
                    cardWeight = cardWeight?.toDouble() ?: 0.5,
                )
            }
        }
        // Empty strings count as absent here, so a blank subtitle becomes null rather than "".
        // Sizes of zero or less fall back to the defaults: a titleSize of 0 or -3 gives 18. An
        // absent line limit gives Int.MAX_VALUE, which means no limit. Unlike the other types, the
        // margin defaults to 8 on each side.
        CardElementType.MEDIATEXT -> {
            with(impl.cardElementConfig!! as MediaTextElementConfig) {
                MediaTextElementModel(
                    title = title.takeIf { it.isNotEmpty() },
                    titleColor = titleColor?.takeIf { it.isNotEmpty() } ?: "#808080",
                    titleSize = titleSize?.toInt()?.takeIf { it > 0 } ?: 18,
                    titleStyle = titleStyle?.let { style -> TextElementStyleType.fromString(style) }
                        ?: MediaTextElementModel.defaultTitleStyle(),
                    titleMaxNumOfLines = titleMaxNumOfLines?.toInt() ?: Int.MAX_VALUE,
                    subtitle = subtitle?.takeIf { it.isNotEmpty() },
                    subtitleColor = subtitleColor?.takeIf { it.isNotEmpty() } ?: "#808080",
                    subtitleSize = subtitleSize?.toInt()?.takeIf { it > 0 } ?: 16,
                    subtitleStyle = subtitleStyle?.let { style -> TextElementStyleType.fromString(style) }
                        ?: MediaTextElementModel.defaultSubtitleStyle(),
                    subtitleMaxNumOfLines = subTitleMaxNumOfLines?.toInt() ?: Int.MAX_VALUE,
                    sideTitle = sideTitle?.takeIf { it.isNotEmpty() },
                    sideTitleColor = sideTitleColor?.takeIf { it.isNotEmpty() } ?: "#808080",
                    sideTitleSize = sideTitleSize?.toInt()?.takeIf { it > 0 } ?: 14,
                    sideTitleStyle = sideTitleStyle?.let { style -> TextElementStyleType.fromString(style) }
                        ?: MediaTextElementModel.defaultSideTitleStyle(),
                    action = sideTitleAction?.let {
                        // The action is null when no sideTitleAction is set. The anonymous
                        // TypeReference keeps the generic Map<String, Any> type at runtime, so
                        // convertValue returns a map with string keys.
                        AppScriptInfo.fromPathAndParams(
                            it.actionPath,
                            mapper.convertValue(it.actionParams, object : TypeReference<Map<String, Any>>() {}),
                        )
                    },
                    imageUrl = imageUrl ?: "",
                    imageWidth = imageWidth?.toInt() ?: 0,
                    imageHeight = imageHeight?.toInt() ?: 0,
                    imageCornerRadius = imageCornerRadius?.toInt() ?: 0,
                    imageShape = imageShape?.let { CardElementShape.fromString(it) }
                        ?: CardElementShape.SQUARE,
                    margin = readMargin(
                        top = 8,
                        bottom = 8,
                        start = 8,
                        end = 8,
                    ),
                )
            }
        }
        else -> EmptyCardElementModel.instance
    }
}

// A missing or zero margin side falls back to the given default.
private fun CardElementConfig.readMargin(
    top: Int,
    bottom: Int,
    start: Int,
    end: Int,
): Margin {
    // Left maps to start and right to end. Because zero counts as missing, an explicit 0 cannot
    // override a non-zero default: a topMargin of 0 with a default of 8 still yields 8.
    return Margin(
        top = cardElementMargin?.topMargin?.toInt()?.takeIf { it != 0 } ?: top,
        bottom = cardElementMargin?.bottomMargin?.toInt()?.takeIf { it != 0 } ?: bottom,
        start = cardElementMargin?.leftMargin?.toInt()?.takeIf { it != 0 } ?: start,
        end = cardElementMargin?.rightMargin?.toInt()?.takeIf { it != 0 } ?: end,
    )
}

/**
 * Every side defaults to 0, so Margin() means no spacing at all.
 */
data class Margin(
    val top: Int = 0,
    val bottom: Int = 0,
    val start: Int = 0,
    val end: Int = 0,
)

/**
 * Passes its margin to the CardElementModel constructor and overrides the margin property with the
 * same value. Numeric and string fields hold the 0 and empty defaults applied by createModel.
 */
data class ImageConfig(
    override val margin: Margin,
    val width: Int,
    val height: Int,
    val maxWidth: Int,
    val cornerRadius: Int,
    val title: String,
    val titleColor: String,
    val titleSize: Int,
    val titleStyle: String,
    val titleMaxLines: Int,
    val subtitle: String,
    val subtitleColor: String,
    val subtitleSize: Int,
    val subtitleStyle: String,
    val overlayColor: String,
    val overlayOpacity: Float,
) : CardElementModel(margin)
