/*
 * Renders feed cards with the Compose runtime. CardBlockComposable lays out a centered column,
 * walks the card's elements in order and hands each one to toComposable, which picks a renderer by
 * the element's runtime type (actions, carousel, divider, image, media-text, tags or text). A
 * carousel feeds its nested cards back into CardBlockComposable inside a horizontal lazy row, so
 * blocks can nest. Each renderer except cardElementPadding opens a restart group, closes every
 * replaceable group and node it starts in reverse order, and registers an updateScope lambda that
 * calls it again with the force bit set. Most functions read and advance the shared
 * evenCounter/oddCounter pair, and CardCarousel and cardElementPadding get the parameter name for
 * their style null check from decodeString.
 */
package o

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.cardblock.elements.CardElementShape
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.internal.Intrinsics

// Byte table from which methodName() builds the names of reflectively called methods.
@JvmField
val methodNameTable: ByteArray = byteArrayOf()

@JvmField
val methodNameSeed: Int = 228

// Parity counters that gate the failure branches below.
private var decodeEvenCounter = 0
/**
 * decodeEvenCounter and decodeOddCounter are used only by decodeString: on entry it sets
 * decodeOddCounter from decodeEvenCounter, and it updates decodeEvenCounter once the output string
 * is complete.
 */
private var decodeOddCounter = 1
/**
 * evenCounter and oddCounter are shared by most functions below. Each write takes the other
 * counter plus a constant, modulo 128, so both stay in 0..127. Where a branch depends on them, it
 * tests the parity of the sum before the modulo; for example, evenCounter 10 plus 115 gives 125,
 * which is odd.
 */
private var evenCounter = 0
private var oddCounter = 1
/**
 * decodeCharKey, decodeLongKey and decodeIntKey are each xored with the same long constant inside
 * decodeString, and the three results are folded into every output character.
 */
private var decodeCharKey = '\u551f'
private var decodeLongKey = 1105041732286261378L
private var decodeIntKey = -890787710

/**
 * Reads the text state through getCardText, which also moves oddCounter. The step here is computed
 * before the read, and the exception branch runs only when evenCounter + 115 is even; for example,
 * evenCounter 9 gives 124.
 */
fun cardTextValue(state: MutableStateHolder<String>): String {
    val step = evenCounter + 115
    oddCounter = step % 128
    val fail = step % 2 == 0
    val value = getCardText(state)
    if (fail) {
        throw ArithmeticException("/ by zero")
    }
    return value
}

/**
 * Writes value into the text state through setCardText, the only function here that calls
 * state.update. oddCounter is refreshed before the write and evenCounter after it.
 */
fun setCardTextValue(state: MutableStateHolder<String>, value: String) {
    oddCounter = (evenCounter + 23) % 128
    setCardText(state, value)
    val step = oddCounter + 3
    evenCounter = step % 128
    if (step % 2 != 0) {
        throw ArithmeticException("/ by zero")
    }
}

/**
 * Emits one card as a centered column. The column node gets a measure policy, density, layout
 * direction and view configuration, and then each element is emitted through toComposable. In
 * changed, card uses bits 1-3, onScriptClick uses bits 4-6, and bit 0 forces recomposition.
 * defaults marks arguments the caller omitted.
 */
fun CardBlockComposable(
    card: CardBlock,
    onScriptClick: (String, AppScriptInfo) -> Unit,
    modifier: UiModifier?,
    composer: UiComposer,
    changed: Int,
    defaults: Int
) {
    evenCounter = (oddCounter + 79) % 128
    val restartComposer = composer.startRestartGroup(1363046807)
    // Bit value 4 of defaults stands for the third parameter, modifier. When it is set, the passed
    // modifier is ignored and the empty UiModifier.Companion is used instead.
    val resolvedModifier: UiModifier? = if ((defaults and 4) != 0) UiModifier.Companion else modifier
    val tracer = ComposeTracing.tracer
    // The trace checks pass string literals to checkNotNullParameter, so the check itself cannot
    // throw. The only throw here is the explicit one on the even branch.
    if (tracer != null && tracer.isTraceInProgress()) {
        val step = evenCounter + 53
        oddCounter = step % 128
        if (step % 2 == 0) {
            Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.CardBlockComposable (CardComposables.kt:41)", "")
            throw NullPointerException()
        } else {
            Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.CardBlockComposable (CardComposables.kt:41)", "")
        }
    }
    var clickModifier: UiModifier? = null
    // Only a card with an action becomes clickable. A click reports the card id together with that
    // action through onScriptClick. Without an action, no click handling is added to the block.
    if (card.action != null) {
        clickModifier = ClickModifiers.clickableDefault(UiModifier.Companion, false, null, null, {
            onScriptClick(card.id, card.action)
        }, 7)
    }
    val arrangement = Arrangements.getCenter()
    val horizontalAlignment = Alignments.Companion.getCenterHorizontally()
    // The click modifier comes first and the caller's modifier is appended with then. When there
    // is no click modifier, the chain starts from UiModifier.Companion. For example, a card
    // without an action inside a carousel ends up with only the carousel's width modifier.
    val blockModifier = (clickModifier ?: UiModifier.Companion).then(resolvedModifier)
    // From here on, every startReplaceableGroup is matched by an endReplaceableGroup after the
    // element loop, in reverse order. Adding or removing one without its partner unbalances the
    // composer's groups.
    restartComposer.startReplaceableGroup(-483455358)
    val measurePolicy = ColumnLayout.columnMeasurePolicy(arrangement as Arrangements.Vertical, horizontalAlignment, restartComposer, 54)
    restartComposer.startReplaceableGroup(-1323940314)
    // Density, layout direction and view configuration are read from composition locals and then
    // copied onto the layout node through NodeUpdater.set below.
    val density = restartComposer.consume(UiLocals.getLocalDensity() as CompositionLocalKey) as UiDensity
    val layoutDirection = restartComposer.consume(UiLocals.getLocalLayoutDirection() as CompositionLocalKey) as LayoutDirection
    val viewConfiguration = restartComposer.consume(UiLocals.getLocalViewConfiguration() as CompositionLocalKey) as UiViewConfiguration
    val constructor = UiNode.Companion.getConstructor()
    val materializer = LayoutMaterializer.materializerOf(blockModifier)
    // The node can only be emitted into a UiApplier tree. Any other applier fails with
    // IllegalStateException before a node is created or reused.
    if (restartComposer.applier !is UiApplier) {
        throw IllegalStateException("Invalid applier")
    }
    restartComposer.startReusableNode()
    // On the first composition the composer is inserting, so a new node is built from the
    // constructor. On later compositions the existing node at this position is reused.
    if (!restartComposer.inserting) {
        restartComposer.useNode()
    } else {
        evenCounter = (oddCounter + 77) % 128
        restartComposer.createNode(constructor)
    }
    // Reuse is switched off while the four node properties are assigned and switched back on
    // afterwards. Each NodeUpdater.set call receives the value together with the node setter that
    // applies it.
    restartComposer.disableReusing()
    NodeUpdater.set(restartComposer, measurePolicy, UiNode.Companion.getSetMeasurePolicy())
    NodeUpdater.set(restartComposer, density, UiNode.Companion.getSetDensity())
    NodeUpdater.set(restartComposer, layoutDirection, UiNode.Companion.getSetLayoutDirection())
    NodeUpdater.set(restartComposer, viewConfiguration, UiNode.Companion.getSetViewConfiguration())
    restartComposer.enableReusing()
    // The materializer applies blockModifier, including any click handling, to the node before the
    // children are emitted.
    materializer.invoke(SkippableUpdater(restartComposer), restartComposer, 0)
    restartComposer.startReplaceableGroup(2058660585)
    restartComposer.startReplaceableGroup(-1163856341)
    // Elements are emitted in iterator order, so their order in card.elements is their
    // top-to-bottom order in the column.
    val iterator = card.elements.iterator()
    evenCounter = (oddCounter + 93) % 128
    while (iterator.hasNext()) {
        val step = evenCounter + 57
        oddCounter = step % 128
        val element: CardElement
        val elementChanged: Int
        // elementChanged depends on counter parity. On the odd branch, changed and 0x70 keeps only
        // the onScriptClick bits, which sit in the same 4-6 slot as toComposable's second
        // parameter, and 8 is or'ed in. For example, changed 0x36 gives 0x30, which becomes 0x38.
        if (step % 2 == 0) {
            element = iterator.next()
            elementChanged = changed or 0x36 or 0x54
        } else {
            element = iterator.next()
            elementChanged = (changed and 0x70) or 8
        }
        toComposable(element, onScriptClick, restartComposer, elementChanged)
    }
    restartComposer.endReplaceableGroup()
    restartComposer.endReplaceableGroup()
    restartComposer.endNode()
    restartComposer.endReplaceableGroup()
    restartComposer.endReplaceableGroup()
    // endRestartGroup returns null when nothing read here can invalidate this call. Otherwise the
    // lambda calls the composable again with resolvedModifier, the original defaults, and changed
    // or 1, whose low bit forces the body to run instead of skipping.
    val restartScope = restartComposer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { nextComposer: Any?, _: Any? ->
            CardBlockComposable(card, onScriptClick, resolvedModifier, nextComposer as UiComposer, changed or 1, defaults)
        }
    }
}

/**
 * Selects the renderer for one element by its runtime type. Each type uses its own replaceable
 * group key, so when an element's type changes between compositions, the old group is replaced
 * rather than updated. An element type that matches no branch still opens and closes a group but
 * draws nothing.
 */
fun toComposable(element: CardElement, onScriptClick: (String, AppScriptInfo) -> Unit, composer: UiComposer, changed: Int) {
    val restartComposer = composer.startRestartGroup(-1418522944)
    val tracer = ComposeTracing.tracer
    if (tracer != null && tracer.isTraceInProgress()) {
        val step = evenCounter + 93
        oddCounter = step % 128
        if (step % 2 == 0) {
            Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.toComposable (CardComposables.kt:57)", "")
            throw NullPointerException()
        } else {
            Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.toComposable (CardComposables.kt:57)", "")
        }
    }
    if (element is CardActionsElement) {
        restartComposer.startReplaceableGroup(-1649080575)
        CardActions(restartComposer, 0)
        restartComposer.endReplaceableGroup()
        evenCounter = (oddCounter + 87) % 128
    } else if (element is CardCarouselElement) {
        restartComposer.startReplaceableGroup(-1649080531)
        // (changed shl 3) and 0x380 moves onScriptClick's bits from slot 4-6 here into slot 7-9,
        // which is CardCarousel's third parameter. For example, 0x30 shifted becomes 0x180. The
        // value 8 is or'ed in alongside.
        CardCarousel(element.cards, element.style, onScriptClick, restartComposer, 8 or ((changed shl 3) and 0x380))
        restartComposer.endReplaceableGroup()
    } else if (element is CardDividerElement) {
        val step = evenCounter + 7
        oddCounter = step % 128
        // Both branches draw the divider. They differ only in the changed value passed, 0 or 1,
        // and 1 sets the force bit.
        if (step % 2 != 0) {
            restartComposer.startReplaceableGroup(-1649080455)
            CardDivider(element.style, restartComposer, 0)
        } else {
            restartComposer.startReplaceableGroup(-1649080455)
            CardDivider(element.style, restartComposer, 1)
        }
        restartComposer.endReplaceableGroup()
    } else if (element !is CardImageElement) {
        if (element is CardMediaTextElement) {
            restartComposer.startReplaceableGroup(-1649080354)
            // This uses the same shift as the carousel branch: onScriptClick is CardMediaText's
            // third parameter, so its bits move to slot 7-9, and 0x40 is or'ed in.
            CardMediaText(element.id, element.style, onScriptClick, restartComposer, ((changed shl 3) and 0x380) or 0x40)
            restartComposer.endReplaceableGroup()
        } else if (element is CardTagsElement) {
            restartComposer.startReplaceableGroup(-1649080283)
            CardTag(element.style, restartComposer, 8)
            restartComposer.endReplaceableGroup()
        } else if (element !is CardTextElement) {
            restartComposer.startReplaceableGroup(-1649080209)
            restartComposer.endReplaceableGroup()
        } else {
            restartComposer.startReplaceableGroup(-1649080241)
            CardText(element.text, element.style, restartComposer, 0)
            restartComposer.endReplaceableGroup()
        }
    } else {
        restartComposer.startReplaceableGroup(-1649080408)
        CardImage(element.url, element.style, restartComposer, 0)
        restartComposer.endReplaceableGroup()
    }
    // The restart keeps the same element and callback; only the changed mask gains the force bit.
    val restartScope = restartComposer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { nextComposer: Any?, _: Any? ->
            toComposable(element, onScriptClick, nextComposer as UiComposer, changed or 1)
        }
    }
}

/**
 * Takes no card data. When changed is 0 and the composer is skipping, it jumps to the group end.
 * Otherwise it runs only the trace check before closing its restart group.
 */
fun CardActions(composer: UiComposer, changed: Int) {
    val restartComposer = composer.startRestartGroup(104620626)
    run body@{
        if (changed == 0) {
            evenCounter = (oddCounter + 79) % 128
            if (restartComposer.skipping) {
                evenCounter = (oddCounter + 119) % 128
                restartComposer.skipToGroupEnd()
                return@body
            }
        }
        val tracer = ComposeTracing.tracer
        var tracing = 1
        if (tracer != null) {
            // When a tracer exists, an odd oddCounter + 21 leads to the throw. Otherwise tracing
            // stays 1 only while a trace is in progress.
            val step = oddCounter + 21
            evenCounter = step % 128
            if (step % 2 != 0) {
                tracer.isTraceInProgress()
                throw NullPointerException()
            } else if (!tracer.isTraceInProgress()) {
                tracing = 0
            }
        } else {
            tracing = 0
        }
        if (tracing != 0) {
            val step = oddCounter + 83
            evenCounter = step % 128
            if (step % 2 != 0) {
                Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.CardActions (CardComposables.kt:70)", "")
                throw ArithmeticException("/ by zero")
            } else {
                Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.CardActions (CardComposables.kt:70)", "")
            }
        }
    }
    val restartScope = restartComposer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { nextComposer: Any?, _: Any? ->
            CardActions(nextComposer as UiComposer, changed or 1)
        }
    }
}

/**
 * Shows the nested cards in a horizontal lazy row that fills the width. Each card is rendered by
 * CardBlockComposable at the fixed width itemWidth.
 */
fun CardCarousel(
    cards: Sequence<CardBlock>,
    style: CarouselStyle,
    onScriptClick: (String, AppScriptInfo) -> Unit,
    composer: UiComposer,
    changed: Int
) {
    val lengthValue = PointF.length(0.0f, 0.0f)
    val decoded = arrayOfNulls<Any>(1)
    decodeString(
        charArrayOf(), charArrayOf(), (TextUtils.indexOf("", "", 0, 0) + 27880).toChar(), charArrayOf(),
        if (lengthValue > 0.0f) 1 else if (lengthValue == 0.0f) 0 else -1, decoded
    )
    Intrinsics.checkNotNullParameter(style, (decoded[0] as String).intern())
    val restartComposer = composer.startRestartGroup(7489802)
    val tracer = ComposeTracing.tracer
    if (tracer != null && tracer.isTraceInProgress()) {
        Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.CardCarousel (CardComposables.kt:75)", "")
    }
    // The item width is derived from screenWidthDp of the Configuration read from the composition,
    // so item sizes are in dp relative to the current screen width.
    val screenWidthDp = (restartComposer.consume(AndroidLocals.getLocalConfiguration() as CompositionLocalKey) as Configuration).screenWidthDp
    var fullWidth = 0
    // fullWidth is set only when widthRatio is exactly 1.0 and evenCounter + 29 is odd. In that
    // case an item spans the screen width minus the style's left and right padding, for example
    // 400 - 16 - 16 = 368 dp. Otherwise the width is the ratio times the screen width, for example
    // 0.8 * 400 = 320 dp, and a ratio of 1.0 on that path gives the full 400 dp.
    if (style.widthRatio == 1.0) {
        val step = evenCounter + 29
        oddCounter = step % 128
        if (step % 2 != 0) {
            fullWidth = 1
        }
    }
    val itemWidth: Float
    if (fullWidth != 0) {
        itemWidth = DpUnits.dp((screenWidthDp - style.padding.left - style.padding.right).toFloat())
        evenCounter = (oddCounter + 9) % 128
    } else {
        itemWidth = DpUnits.dp((style.widthRatio * screenWidthDp).toFloat())
    }
    // The row has 8 dp of content padding on every side. Its own top padding is half of
    // CardMetrics.getSpacing().
    val spacing = DpUnits.dp(8.0f)
    val contentPadding = UiPaddingValuesImpl(spacing, spacing, spacing, spacing, 0.toByte()) as UiPaddingValues
    LazyRowLayout.lazyRow(
        SizeModifiers.fillMaxWidth(
            PaddingModifiers.paddingDefault(UiModifier.Companion, 0.0f, DpUnits.dp(CardMetrics.getSpacing() / 2.0f), 0.0f, 0.0f, 13)
        ),
        null, contentPadding, false, null, null, null, false,
        { scopeArg: Any? ->
            val scope = scopeArg as LazyItemsScope
            // The sequence is turned into a list inside the row's content lambda, so it is
            // traversed again each time that lambda runs. Items are addressed by index into this
            // list, contentType is always null, and no item keys are passed.
            val cardList = cards.toList()
            val contentType: (Any?) -> Any? = { null }
            val size = cardList.size
            val itemType: (Int) -> Any? = { index -> contentType(cardList[index]) }
            val itemContent = ComposableLambdaHolder(-632812321, true)
            // (changed shr 3) and 0x70 moves onScriptClick's bits from this function's slot 7-9 to
            // CardBlockComposable's slot 4-6; for example, 0x180 becomes 0x30. Passing defaults 0
            // means the width modifier is used as given.
            itemContent.update { _: Any?, index: Any?, itemComposer: Any?, _: Any? ->
                CardBlockComposable(
                    cardList[index as Int], onScriptClick, SizeModifiers.width(UiModifier.Companion, itemWidth),
                    itemComposer as UiComposer, (changed shr 3) and 0x70, 0
                )
            }
            scope.items(size, null, itemType, itemContent as ComposableLambdaContent as Function4<Any?, Any?, Any?, Any?, Any?>)
            Unit
        },
        restartComposer, 390, 250
    )
    val restartScope = restartComposer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { nextComposer: Any?, _: Any? ->
            CardCarousel(cards, style, onScriptClick, nextComposer as UiComposer, changed or 1)
        }
    }
}

/**
 * Draws a divider with the style's thickness and color inside the style's padding. It can skip
 * only when style is known to be unchanged and the force bit is clear.
 */
fun CardDivider(style: DividerStyle, composer: UiComposer, changed: Int) {
    val restartComposer = composer.startRestartGroup(-890236947)
    val dirty: Int
    // If the caller left style's slot (bits 1-3) empty, the composer compares style itself: 4
    // marks it changed and 2 marks it the same.
    if ((changed and 0xe) != 0) {
        dirty = changed
    } else {
        dirty = (if (restartComposer.changed(style)) 4 else 2) or changed
    }
    run body@{
        // (dirty and 0xb) == 2 means style is marked the same and the force bit is clear. For
        // example, dirty 2 can skip, while dirty 3 (forced) or 4 (changed) cannot.
        if ((dirty and 0xb) == 2) {
            val step = oddCounter + 55
            evenCounter = step % 128
            if (step % 2 == 0) {
                if (restartComposer.skipping) {
                    restartComposer.skipToGroupEnd()
                    return@body
                }
            } else {
                restartComposer.skipping
                throw NullPointerException()
            }
        }
        val tracer = ComposeTracing.tracer
        var tracing = 1
        if (tracer != null) {
            oddCounter = (evenCounter + 77) % 128
            if (!tracer.isTraceInProgress()) {
                tracing = 0
            }
        } else {
            tracing = 0
        }
        if (tracing != 0) {
            Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.CardDivider (CardComposables.kt:121)", "")
        }
        // (dirty shl 3) and 0x70 moves style's bits into cardElementPadding's second slot, and 6
        // fills the modifier slot.
        val paddedModifier = cardElementPadding(UiModifier.Companion, style as PaddedElementStyle, restartComposer, ((dirty shl 3) and 0x70) or 6)
        val thickness = DpUnits.dp(style.thickness.toFloat())
        val parsedColor = ThemeHelper.getInstance().parseColorOrNull(style.color)
        val color: Long
        // A color string that ThemeHelper cannot parse leaves the color unspecified rather than
        // failing. A parsed int is placed in the upper 32 bits of the long passed to
        // ColorValues.color.
        if (parsedColor != null) {
            color = ColorValues.color(parsedColor.toLong() shl 32)
        } else {
            color = ColorValues.getUnspecified()
        }
        Dividers.divider(paddedModifier, color, thickness, 0.0f, restartComposer, 0, 8)
    }
    val restartScope = restartComposer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { nextComposer: Any?, _: Any? ->
            CardDivider(style, nextComposer as UiComposer, changed or 1)
        }
        oddCounter = (evenCounter + 27) % 128
    }
}

/**
 * Loads the image at url, resolved against MediaConfig's image host, and shows it at the style's
 * width and height with the style's padding. Both url and style take part in the skip decision.
 */
fun CardImage(url: String, style: ImageStyle, composer: UiComposer, changed: Int) {
    val restartComposer = composer.startRestartGroup(274567502)
    var tracing = 0
    var dirty: Int
    // url uses bits 1-3 (4 changed, 2 same) and style uses bits 4-6 (32 changed, 16 same). The
    // composer compares a parameter only when the caller left its slot empty.
    if ((changed and 0xe) != 0) {
        evenCounter = (oddCounter + 19) % 128
        dirty = changed
    } else {
        val urlBits: Int
        if (restartComposer.changed(url)) {
            evenCounter = (oddCounter + 37) % 128
            urlBits = 4
        } else {
            urlBits = 2
        }
        dirty = urlBits or changed
    }
    if ((changed and 0x70) == 0) {
        evenCounter = (oddCounter + 67) % 128
        val styleBits: Int
        if (restartComposer.changed(style)) {
            styleBits = 32
            oddCounter = (evenCounter + 59) % 128
        } else {
            styleBits = 16
        }
        dirty = dirty or styleBits
    }
    run body@{
        // Skipping needs both parameters marked the same and the force bit clear. 0x5b keeps bits
        // 0, 1, 3, 4 and 6, so dirty 18 (2 | 16) can skip, while dirty 20 (url changed, 4 | 16)
        // masks to 16 and recomposes.
        if ((dirty and 0x5b) == 18) {
            oddCounter = (evenCounter + 19) % 128
            if (restartComposer.skipping) {
                restartComposer.skipToGroupEnd()
                return@body
            }
        }
        val tracer = ComposeTracing.tracer
        if (tracer != null) {
            evenCounter = (oddCounter + 117) % 128
            if (tracer.isTraceInProgress()) {
                tracing = 1
            }
        }
        if (tracing != 0) {
            Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.CardImage (CardComposables.kt:130)", "")
        }
        val resolvedUrl = ImageUrls.resolve(url, MediaConfig.getImageHost(), true)
        restartComposer.startReplaceableGroup(1998134191)
        val painter = ComposeHelpers.rememberUrlPainter(resolvedUrl, restartComposer)
        restartComposer.endReplaceableGroup()
        // dirty and 0x70 forwards style's bits unchanged, because style is also
        // cardElementPadding's second parameter.
        ImageLayouts.image(
            painter as UiPainter, null,
            cardElementPadding(
                SizeModifiers.size(UiModifier.Companion, DpUnits.dp(style.width.toFloat()), DpUnits.dp(style.height.toFloat())),
                style as PaddedElementStyle, restartComposer, dirty and 0x70
            ),
            null, null, 0.0f, null, restartComposer, 48, 120
        )
    }
    val restartScope = restartComposer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { nextComposer: Any?, _: Any? ->
            CardImage(url, style, nextComposer as UiComposer, changed or 1)
        }
    }
}

/**
 * Builds a row of three parts: an optional leading image or initials avatar, a column that stacks
 * title and subtitle, and an optional link text. Every text color passes through the
 * ContrastColors value read from the composition, with Foreground1 for the title and Foreground2
 * for the subtitle and link.
 */
fun CardMediaText(
    elementId: String,
    style: MediaTextStyle,
    onScriptClick: (String, AppScriptInfo) -> Unit,
    composer: UiComposer,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(1543503104)
    val tracer = ComposeTracing.tracer
    val tracing: Int
    if (tracer != null) {
        oddCounter = (evenCounter + 19) % 128
        tracing = if (tracer.isTraceInProgress()) 1 else 0
    } else {
        tracing = 0
    }
    if (tracing != 0) {
        Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.CardMediaText (CardComposables.kt:147)", "")
    }
    val verticalAlignment = Alignments.Companion.getCenterVertically()
    val rowModifier = cardElementPadding(SizeModifiers.fillMaxWidth(UiModifier.Companion), style as PaddedElementStyle, restartComposer, 70)
    restartComposer.startReplaceableGroup(693286680)
    val rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.getStart(), verticalAlignment, restartComposer, 48)
    restartComposer.startReplaceableGroup(-1323940314)
    val density = restartComposer.consume(UiLocals.getLocalDensity() as CompositionLocalKey) as UiDensity
    val layoutDirection = restartComposer.consume(UiLocals.getLocalLayoutDirection() as CompositionLocalKey) as LayoutDirection
    val viewConfiguration = restartComposer.consume(UiLocals.getLocalViewConfiguration() as CompositionLocalKey) as UiViewConfiguration
    val constructor = UiNode.Companion.getConstructor()
    val materializer = LayoutMaterializer.materializerOf(rowModifier)
    if (restartComposer.applier !is UiApplier) {
        throw IllegalStateException("Invalid applier")
    }
    restartComposer.startReusableNode()
    if (restartComposer.inserting) {
        val step = evenCounter + 71
        oddCounter = step % 128
        if (step % 2 == 0) {
            restartComposer.createNode(constructor)
            throw ArithmeticException("/ by zero")
        } else {
            restartComposer.createNode(constructor)
        }
    } else {
        restartComposer.useNode()
    }
    restartComposer.disableReusing()
    NodeUpdater.set(restartComposer, rowPolicy, UiNode.Companion.getSetMeasurePolicy())
    NodeUpdater.set(restartComposer, density, UiNode.Companion.getSetDensity())
    NodeUpdater.set(restartComposer, layoutDirection, UiNode.Companion.getSetLayoutDirection())
    NodeUpdater.set(restartComposer, viewConfiguration, UiNode.Companion.getSetViewConfiguration())
    restartComposer.enableReusing()
    materializer.invoke(SkippableUpdater(restartComposer), restartComposer, 0)
    restartComposer.startReplaceableGroup(2058660585)
    restartComposer.startReplaceableGroup(-678309503)
    val rowScope = RowScopeSingleton.INSTANCE as FragmentStrictMode.write
    val imageUrl = style.imageUrl
    restartComposer.startReplaceableGroup(516203160)
    // With a null imageUrl nothing is drawn before the text column, but the group with key
    // 516203160 is still opened and closed.
    if (imageUrl != null) {
        // A url containing the placeholder path icon.nophoto/file.png is treated as having no
        // photo. It is replaced by an avatar of size imageWidth that shows
        // ComposeHelpers.initialsOf for the title.
        if (imageUrl.contains("icon.nophoto/file.png")) {
            evenCounter = (oddCounter + 1) % 128
            restartComposer.startReplaceableGroup(1854300292)
            val imageSize = DpUnits.dp(style.imageWidth.toFloat())
            val title = style.title
            Avatars.avatar(imageSize, null, ComposeHelpers.initialsOf(title ?: ""), null, null, restartComposer, 0, 26)
            restartComposer.endReplaceableGroup()
            evenCounter = (oddCounter + 57) % 128
        } else {
            restartComposer.startReplaceableGroup(1854300515)
            val resolvedUrl = ImageUrls.resolveDefault(imageUrl, null, false, 6)
            restartComposer.startReplaceableGroup(309201794)
            val context = restartComposer.consume(AndroidLocals.getLocalContext() as CompositionLocalKey) as Context
            val builder = ImageRequests.Builder(context)
            builder.data = resolvedUrl
            builder.transitionFactory = CrossfadeTransition.Factory(100, 2) as ImageTransition.Factory
            // CIRCLE crops the image to a circle. Every other shape gets rounded corners that use
            // the same cornerRadius for all four corners.
            if (style.shape == CardElementShape.CIRCLE) {
                builder.transformations = ComposeHelpers.transformationsOf(
                    arrayOf(CircleCropTransformation() as ImageTransformation).toList()
                )
            } else {
                val topLeft = style.cornerRadius.toFloat()
                val topRight = style.cornerRadius.toFloat()
                val bottomLeft = style.cornerRadius.toFloat()
                val bottomRight = style.cornerRadius.toFloat()
                val transformations = arrayOf(RoundedCornersTransformation(topLeft, topRight, bottomLeft, bottomRight) as ImageTransformation)
                builder.transformations = ComposeHelpers.transformationsOf(transformations.toList())
            }
            // The request painter is created after the builder is complete. The image is sized
            // independently to imageWidth by imageHeight, not to the request's data.
            val painter = ComposeHelpers.rememberRequestPainter(builder.build(), restartComposer)
            restartComposer.endReplaceableGroup()
            ImageLayouts.image(
                painter as UiPainter, null,
                SizeModifiers.size(UiModifier.Companion, DpUnits.dp(style.imageWidth.toFloat()), DpUnits.dp(style.imageHeight.toFloat())),
                null, null, 0.0f, null, restartComposer, 48, 120
            )
            restartComposer.endReplaceableGroup()
        }
    }
    restartComposer.endReplaceableGroup()
    val paddedModifier = PaddingModifiers.paddingDefault(UiModifier.Companion, DpUnits.dp(8.0f), 0.0f, 0.0f, 0.0f, 14)
    evenCounter = (oddCounter + 79) % 128
    // The column gets weight 1.0 with fill true from the row scope, so it takes the width left
    // after the image. Its 8 dp of leading padding separates it from the image.
    val weightedModifier = rowScope.write(paddedModifier, 1.0f, true)
    oddCounter = (evenCounter + 43) % 128
    val columnArrangement = Arrangements.getCenter() as Arrangements.Vertical
    restartComposer.startReplaceableGroup(-483455358)
    val columnPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, Alignments.Companion.getStart(), restartComposer, 6)
    restartComposer.startReplaceableGroup(-1323940314)
    val columnDensity = restartComposer.consume(UiLocals.getLocalDensity() as CompositionLocalKey) as UiDensity
    val columnLayoutDirection = restartComposer.consume(UiLocals.getLocalLayoutDirection() as CompositionLocalKey) as LayoutDirection
    val columnViewConfiguration = restartComposer.consume(UiLocals.getLocalViewConfiguration() as CompositionLocalKey) as UiViewConfiguration
    val columnConstructor = UiNode.Companion.getConstructor()
    val columnMaterializer = LayoutMaterializer.materializerOf(weightedModifier)
    if (restartComposer.applier !is UiApplier) {
        throw IllegalStateException("Invalid applier")
    }
    restartComposer.startReusableNode()
    if (!restartComposer.inserting) {
        restartComposer.useNode()
    } else {
        restartComposer.createNode(columnConstructor)
    }
    restartComposer.disableReusing()
    NodeUpdater.set(restartComposer, columnPolicy, UiNode.Companion.getSetMeasurePolicy())
    NodeUpdater.set(restartComposer, columnDensity, UiNode.Companion.getSetDensity())
    NodeUpdater.set(restartComposer, columnLayoutDirection, UiNode.Companion.getSetLayoutDirection())
    NodeUpdater.set(restartComposer, columnViewConfiguration, UiNode.Companion.getSetViewConfiguration())
    restartComposer.enableReusing()
    columnMaterializer.invoke(SkippableUpdater(restartComposer), restartComposer, 0)
    restartComposer.startReplaceableGroup(2058660585)
    restartComposer.startReplaceableGroup(-1163856341)
    // Title and subtitle each sit in their own group and are drawn only when non-null. Both
    // ellipsize, are capped at their style's max lines, and take their font size from the style.
    val title = style.title
    restartComposer.startReplaceableGroup(1854301991)
    if (title != null) {
        val overflow = TextOverflows.getEllipsis()
        // The font size is packed into a long: the float's raw bits fill the low 32 bits and 1
        // sits in the high word as the unit tag. For example, 14.0f has bits 0x41600000, which
        // gives 0x141600000.
        val fontSize = TextUnits.textUnit(
            (java.lang.Float.floatToIntBits(style.titleFontSize.toFloat()).toLong() and 0xffffffffL) or 0x100000000L
        )
        val contrastColors = restartComposer.consume(ContrastLocals.getLocalContrastColors() as CompositionLocalKey) as ContrastColors
        val parsedColor = ThemeHelper.getInstance().parseColorOrNull(style.titleColor)
        // If titleColor does not parse, ThemeHelper.parseColor supplies a fallback int. In both
        // cases the int is shifted into the upper 32 bits before contrast resolution with
        // Foreground1.
        val color = contrastColors.resolve(
            ColorValues.color(
                (if (parsedColor != null) parsedColor.toInt() else ThemeHelper.getInstance().parseColor("", -1)).toLong() shl 32
            ),
            ContrastModeColor.Foreground1, false
        )
        val textStyle = UiTextStyle(color, fontSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262140)
        Texts.text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, overflow, false, style.titleMaxLines, null, textStyle, restartComposer, 0, 48, 22526)
    }
    restartComposer.endReplaceableGroup()
    val subtitle = style.subtitle
    restartComposer.startReplaceableGroup(516205903)
    if (subtitle != null) {
        oddCounter = (evenCounter + 103) % 128
        val overflow = TextOverflows.getEllipsis()
        val fontSize = TextUnits.textUnit(
            (java.lang.Float.floatToIntBits(style.subtitleFontSize.toFloat()).toLong() and 0xffffffffL) or 0x100000000L
        )
        val contrastColors = restartComposer.consume(ContrastLocals.getLocalContrastColors() as CompositionLocalKey) as ContrastColors
        val parsedColor = ThemeHelper.getInstance().parseColorOrNull(style.subtitleColor)
        val color = contrastColors.resolve(
            ColorValues.color(
                (if (parsedColor != null) parsedColor.toInt() else ThemeHelper.getInstance().parseColor("", -1)).toLong() shl 32
            ),
            ContrastModeColor.Foreground2, false
        )
        val textStyle = UiTextStyle(color, fontSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262140)
        Texts.text(subtitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, overflow, false, style.subtitleMaxLines, null, textStyle, restartComposer, 0, 48, 22526)
    }
    restartComposer.endReplaceableGroup()
    // These calls close the column's inner groups, its node and its outer groups, mirroring the
    // starts from key -483455358 onward. The link text is emitted after them, so it belongs to the
    // row, not the column.
    restartComposer.endReplaceableGroup()
    restartComposer.endReplaceableGroup()
    restartComposer.endNode()
    restartComposer.endReplaceableGroup()
    restartComposer.endReplaceableGroup()
    // An empty linkText counts as absent, so it is handled exactly like null and nothing is drawn
    // for it.
    var linkText = style.linkText
    if (linkText != null) {
        evenCounter = (oddCounter + 45) % 128
        if (linkText.length == 0) {
            linkText = null
        }
    } else {
        linkText = null
    }
    if (linkText != null) {
        val overflow = TextOverflows.getEllipsis()
        val fontSize = TextUnits.textUnit(
            (java.lang.Float.floatToIntBits(style.linkFontSize.toFloat()).toLong() and 0xffffffffL) or 0x100000000L
        )
        val contrastColors = restartComposer.consume(ContrastLocals.getLocalContrastColors() as CompositionLocalKey) as ContrastColors
        val parsedColor = ThemeHelper.getInstance().parseColorOrNull(style.linkColor)
        val colorValue: Int
        if (parsedColor != null) {
            oddCounter = (evenCounter + 27) % 128
            colorValue = parsedColor.toInt()
        } else {
            colorValue = ThemeHelper.getInstance().parseColor("", -1)
        }
        val baseColor = ColorValues.color(colorValue.toLong() shl 32)
        val contrastMode = ContrastModeColor.Foreground2
        oddCounter = (evenCounter + 7) % 128
        val color = contrastColors.resolve(baseColor, contrastMode, false)
        val textStyle = UiTextStyle(color, fontSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262140)
        val linkAction = style.linkAction
        // The link is clickable only when linkAction is set. A click passes this element's id and
        // that action to onScriptClick. Without an action, the text is drawn with the plain
        // UiModifier.Companion.
        val linkModifier = (if (linkAction != null) {
            ClickModifiers.clickableDefault(UiModifier.Companion, false, null, null, {
                onScriptClick(elementId, linkAction)
            }, 7)
        } else {
            null
        }) ?: UiModifier.Companion
        Texts.text(linkText, linkModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, overflow, false, 0, null, textStyle, restartComposer, 0, 48, 30716)
    }
    restartComposer.endReplaceableGroup()
    restartComposer.endReplaceableGroup()
    restartComposer.endNode()
    restartComposer.endReplaceableGroup()
    restartComposer.endReplaceableGroup()
    val restartScope = restartComposer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { nextComposer: Any?, _: Any? ->
            CardMediaText(elementId, style, onScriptClick, nextComposer as UiComposer, changed or 1)
        }
    }
}

/**
 * Draws a column with an optional title above a horizontal lazy row of tags, each rendered by
 * CardTagItem.
 */
fun CardTag(tagsStyle: TagsStyle, composer: UiComposer, changed: Int) {
    evenCounter = (oddCounter + 93) % 128
    val restartComposer = composer.startRestartGroup(-2000963413)
    val tracer = ComposeTracing.tracer
    var blank = 1
    val tracing: Int
    if (tracer != null && tracer.isTraceInProgress()) {
        evenCounter = (oddCounter + 51) % 128
        oddCounter = (evenCounter + 87) % 128
        tracing = 1
    } else {
        tracing = 0
    }
    if (tracing != 0) {
        oddCounter = (evenCounter + 115) % 128
        Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.CardTag (CardComposables.kt:258)", "")
    }
    restartComposer.startReplaceableGroup(-483455358)
    val columnModifier = UiModifier.Companion
    val columnArrangement = Arrangements.getTop()
    val columnPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, Alignments.Companion.getStart(), restartComposer, 0)
    restartComposer.startReplaceableGroup(-1323940314)
    val density = restartComposer.consume(UiLocals.getLocalDensity() as CompositionLocalKey) as UiDensity
    val layoutDirection = restartComposer.consume(UiLocals.getLocalLayoutDirection() as CompositionLocalKey) as LayoutDirection
    val viewConfiguration = restartComposer.consume(UiLocals.getLocalViewConfiguration() as CompositionLocalKey) as UiViewConfiguration
    val constructor = UiNode.Companion.getConstructor()
    val materializer = LayoutMaterializer.materializerOf(columnModifier)
    if (restartComposer.applier !is UiApplier) {
        throw IllegalStateException("Invalid applier")
    }
    restartComposer.startReusableNode()
    if (restartComposer.inserting) {
        val step = evenCounter + 75
        oddCounter = step % 128
        if (step % 2 == 0) {
            restartComposer.createNode(constructor)
            throw NullPointerException()
        } else {
            restartComposer.createNode(constructor)
        }
    } else {
        restartComposer.useNode()
    }
    restartComposer.disableReusing()
    NodeUpdater.set(restartComposer, columnPolicy, UiNode.Companion.getSetMeasurePolicy())
    NodeUpdater.set(restartComposer, density, UiNode.Companion.getSetDensity())
    NodeUpdater.set(restartComposer, layoutDirection, UiNode.Companion.getSetLayoutDirection())
    NodeUpdater.set(restartComposer, viewConfiguration, UiNode.Companion.getSetViewConfiguration())
    restartComposer.enableReusing()
    materializer.invoke(SkippableUpdater(restartComposer), restartComposer, 0)
    restartComposer.startReplaceableGroup(2058660585)
    restartComposer.startReplaceableGroup(-1163856341)
    // A title of length zero is turned into null through the blank flag, so only a non-empty title
    // reaches Texts.text.
    var title = tagsStyle.title
    if (title != null) {
        val step = oddCounter + 119
        evenCounter = step % 128
        if (step % 2 != 0) {
            title.length
            throw ArithmeticException("/ by zero")
        } else if (title.length != 0) {
            blank = 0
        }
        if (blank != 0) {
            title = null
        }
    } else {
        title = null
    }
    restartComposer.startReplaceableGroup(-1651720738)
    if (title != null) {
        val step = evenCounter + 47
        oddCounter = step % 128
        // Both branches draw the title. They differ only in the extra arguments passed to
        // Texts.text, chosen by the parity of evenCounter + 47.
        if (step % 2 == 0) {
            Texts.text(title, null, 1L, 0L, null, null, null, 0L, null, null, 1L, 1, false, 1, null, null, restartComposer, 0, 0, 65534)
        } else {
            Texts.text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, restartComposer, 0, 0, 65534)
        }
    }
    restartComposer.endReplaceableGroup()
    LazyRowLayout.lazyRow(
        null, null, null, false, null, null, null, false,
        { scopeArg: Any? ->
            val scope = scopeArg as LazyItemsScope
            // A null tag list is replaced by an empty one, which gives a row with zero items
            // instead of failing.
            var tags: List<*>? = tagsStyle.tags
            if (tags == null) {
                tags = emptyList<Any>()
            }
            val tagList = tags
            val contentType: (Any?) -> Any? = { null }
            val size = tagList.size
            val itemType: (Int) -> Any? = { index -> contentType(tagList[index]) }
            val itemContent = ComposableLambdaHolder(-632812321, true)
            itemContent.update { _: Any?, index: Any?, itemComposer: Any?, _: Any? ->
                val position = index as Int
                // isLast is true only for the final index; for example, with three tags only
                // position 2 gets true.
                CardTagItem(tagList[position] as TagItem, position == tagList.lastIndex, itemComposer as UiComposer, 0)
            }
            scope.items(size, null, itemType, itemContent as ComposableLambdaContent as Function4<Any?, Any?, Any?, Any?, Any?>)
            Unit
        },
        restartComposer, 0, 255
    )
    restartComposer.endReplaceableGroup()
    restartComposer.endReplaceableGroup()
    restartComposer.endNode()
    restartComposer.endReplaceableGroup()
    restartComposer.endReplaceableGroup()
    val restartScope = restartComposer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { nextComposer: Any?, _: Any? ->
            CardTag(tagsStyle, nextComposer as UiComposer, changed or 1)
        }
    }
}

/**
 * Skips when the force bit is clear and the composer is skipping. Otherwise it runs only the trace
 * check. tag and isLast are passed only to the restart lambda.
 */
fun CardTagItem(tag: TagItem, isLast: Boolean, composer: UiComposer, changed: Int) {
    val restartComposer = composer.startRestartGroup(-1976595287)
    var tracing = 0
    if ((changed and 1) == 0 && restartComposer.skipping) {
        evenCounter = (oddCounter + 79) % 128
        restartComposer.skipToGroupEnd()
    } else {
        val tracer = ComposeTracing.tracer
        if (tracer != null) {
            evenCounter = (oddCounter + 59) % 128
            if (tracer.isTraceInProgress()) {
                val step = oddCounter + 39
                evenCounter = step % 128
                if (step % 2 == 0) {
                    tracing = 1
                }
            }
        }
        if (tracing != 0) {
            Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.CardTagItem (CardComposables.kt:271)", "")
        }
    }
    val restartScope = restartComposer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { nextComposer: Any?, _: Any? ->
            CardTagItem(tag, isLast, nextComposer as UiComposer, changed or 1)
        }
        oddCounter = (evenCounter + 63) % 128
    }
}

/**
 * Shows text with the style's alignment, font size, color and padding at full width. The text is
 * kept in remembered state so the layout callback can pad it to maxLines. text uses bits 1-3 of
 * changed and style uses bits 4-6.
 */
fun CardText(text: String, style: TextElementStyle, composer: UiComposer, changed: Int) {
    val restartComposer = composer.startRestartGroup(1696987662)
    var dirty: Int
    if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changed(text)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x70) == 0) {
        val styleBits: Int
        if (restartComposer.changed(style)) {
            val step = evenCounter + 21
            oddCounter = step % 128
            // When style changed, its slot usually becomes 32. On the even parity path the value
            // is 47, which also sets bit 0 and bits 1-3.
            styleBits = if (step % 2 == 0) 47 else 32
        } else {
            styleBits = 16
            evenCounter = (oddCounter + 111) % 128
        }
        dirty = dirty or styleBits
    }
    // As in CardImage, dirty 18 (text and style the same, no force bit) skips only while the
    // composer reports skipping.
    if ((dirty and 0x5b) == 18 && restartComposer.skipping) {
        evenCounter = (oddCounter + 39) % 128
        restartComposer.skipToGroupEnd()
        oddCounter = (evenCounter + 41) % 128
    } else {
        val tracer = ComposeTracing.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            val step = evenCounter + 61
            oddCounter = step % 128
            if (step % 2 != 0) {
                Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.CardText (CardComposables.kt:276)", "")
            } else {
                Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.CardText (CardComposables.kt:276)", "")
                throw NullPointerException()
            }
        }
        // The state is remembered in group -492369756. It is rebuilt whenever text changes or
        // nothing is stored yet, so padding added by the layout callback survives recompositions
        // with the same text but is dropped when new text arrives.
        restartComposer.startReplaceableGroup(-492369756)
        val textChanged = restartComposer.changed(text)
        var remembered: Any? = restartComposer.rememberedValue()
        if (textChanged || remembered === UiComposer.Companion.getEmpty()) {
            remembered = ComposeHelpers.newMutableState(text, null)
            restartComposer.updateRememberedValue(remembered)
        }
        restartComposer.endReplaceableGroup()
        val textState = remembered as MutableStateHolder<String>
        // displayText is the state's current value, which may already include padding lines added
        // by an earlier layout pass.
        val displayText = getCardText(textState)
        val overflow = TextOverflows.getEllipsis()
        val alignmentName = style.alignment
        // Only the exact strings center, left and right are recognized. left and every other
        // value, including null, map to start, and right maps to end.
        val textAlign = when (alignmentName) {
            "center" -> TextAligns.getCenter()
            "left" -> {
                oddCounter = (evenCounter + 9) % 128
                TextAligns.getStart()
            }
            "right" -> {
                oddCounter = (evenCounter + 101) % 128
                TextAligns.getEnd()
            }
            else -> TextAligns.getStart()
        }
        val fontSize = TextUnits.textUnit(
            0x100000000L or (java.lang.Float.floatToIntBits(style.fontSize.toFloat()).toLong() and 0xffffffffL)
        )
        val contrastColors = restartComposer.consume(ContrastLocals.getLocalContrastColors() as CompositionLocalKey) as ContrastColors
        val parsedColor = ThemeHelper.getInstance().parseColorOrNull(style.color)
        val baseColor: Long
        if (parsedColor == null) {
            baseColor = ColorValues.getUnspecified()
        } else {
            baseColor = ColorValues.color(parsedColor.toLong() shl 32)
        }
        val color = contrastColors.resolve(baseColor, ContrastModeColor.Foreground1, false)
        // baseColorFontSize passes fontSize through unchanged.
        val textStyle = UiTextStyle(color, baseColorFontSize(fontSize), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262140)
        val maxLines = style.maxLines
        // (dirty and 0x70) forwards style's bits unchanged, because style is also
        // cardElementPadding's second parameter; fillMaxWidth then wraps the padded modifier.
        val textModifier = SizeModifiers.fillMaxWidth(
            cardElementPadding(UiModifier.Companion, style as PaddedElementStyle, restartComposer, (dirty and 0x70) or 6)
        )
        val boxedAlign = TextAligns.box(textAlign)
        // The layout callback is remembered and recreated when style or the state object changes,
        // so it always reads the current maxLines and writes to the current state.
        restartComposer.startReplaceableGroup(511388516)
        val styleChanged = restartComposer.changed(style)
        val stateChanged = restartComposer.changed(textState)
        var onTextLayout: Any? = restartComposer.rememberedValue()
        if ((styleChanged or stateChanged) || onTextLayout === UiComposer.Companion.getEmpty()) {
            // Pads the text with blank lines so it always takes maxLines lines.
            onTextLayout = { resultArg: Any? ->
                val result = resultArg as TextLayoutResultData
                if (result.paragraph.lineCount < style.maxLines) {
                    // When the laid-out text has fewer lines than maxLines, one "\n " pair is
                    // appended per missing line and the result is written back to the state. For
                    // example, maxLines 3 with 1 laid-out line appends two pairs. The next layout
                    // then reports 3 lines, so nothing more is appended.
                    setCardTextValue(
                        textState,
                        StringBuilder().append(cardTextValue(textState))
                            .append("\n ".repeat(style.maxLines - result.paragraph.lineCount))
                            .toString()
                    )
                }
                Unit
            }
            restartComposer.updateRememberedValue(onTextLayout)
        }
        restartComposer.endReplaceableGroup()
        Texts.text(
            displayText, textModifier, 0L, 0L, null, null, null, 0L, null, boxedAlign, 0L, overflow, false, maxLines,
            onTextLayout as Function1<Any?, Unit>, textStyle, restartComposer, 0, 48, 5628
        )
    }
    val restartScope = restartComposer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { nextComposer: Any?, _: Any? ->
            CardText(text, style, nextComposer as UiComposer, changed or 1)
        }
    }
}

/**
 * Returns fontSize unchanged.
 */
private fun baseColorFontSize(fontSize: Long): Long = fontSize

/**
 * Reads the state's current value by casting it to StateValue. oddCounter is updated first, and
 * the read happens on both parity branches, with only the even branch throwing afterwards.
 */
private fun getCardText(state: MutableStateHolder<String>): String {
    val step = evenCounter + 31
    oddCounter = step % 128
    val text: String
    if (step % 2 != 0) {
        text = (state as StateValue<*>).current() as String
    } else {
        text = (state as StateValue<*>).current() as String
        throw ArithmeticException("/ by zero")
    }
    return text
}

/**
 * Applies the style's left, top, right and bottom padding, each converted to dp, on top of
 * modifier and returns the result. All of its work sits inside one replaceable group with key
 * 1350789738. For example, padding 16/8/16/8 gives 16 dp on the sides and 8 dp at the top and
 * bottom.
 */
private fun cardElementPadding(modifier: UiModifier, style: PaddedElementStyle, composer: UiComposer, changed: Int): UiModifier {
    evenCounter = (oddCounter + 47) % 128
    val decoded = arrayOfNulls<Any>(1)
    decodeString(
        charArrayOf(), charArrayOf(), (27880 - View.resolveSize(0, 0)).toChar(), charArrayOf(),
        ViewConfiguration.getTouchSlop() shr 8, decoded
    )
    Intrinsics.checkNotNullParameter(style, (decoded[0] as String).intern())
    composer.startReplaceableGroup(1350789738)
    val tracer = ComposeTracing.tracer
    var tracing = 0
    run traceCheck@{
        if (tracer != null) {
            val step = evenCounter + 71
            oddCounter = step % 128
            if (step % 2 != 0) {
                if (!tracer.isTraceInProgress()) {
                    return@traceCheck
                }
            } else {
                tracer.isTraceInProgress()
                throw NullPointerException()
            }
            val next = oddCounter + 125
            evenCounter = next % 128
            if (next % 2 == 0) {
                tracing = 1
            }
        }
    }
    if (tracing != 0) {
        val step = oddCounter + 45
        evenCounter = step % 128
        val marker = if (step % 2 != 0) 20 else 33
        Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.cardElementPadding (CardComposables.kt:311)", "")
        if (marker != 33) {
            throw NullPointerException()
        }
    }
    val top = DpUnits.dp(style.padding.top.toFloat())
    val bottom = DpUnits.dp(style.padding.bottom.toFloat())
    val padded = PaddingModifiers.padding(
        modifier, DpUnits.dp(style.padding.left.toFloat()), top, DpUnits.dp(style.padding.right.toFloat()), bottom
    )
    composer.endReplaceableGroup()
    return padded
}

/**
 * The value is written with state.update before either parity check, so the state already holds
 * the new value even when one of the two throw branches runs afterwards.
 */
private fun setCardText(state: MutableStateHolder<String>, value: String) {
    val step = evenCounter + 31
    oddCounter = step % 128
    val odd = step % 2 != 0
    state.update(value)
    if (!odd) {
        throw ArithmeticException("/ by zero")
    }
    val next = evenCounter + 47
    oddCounter = next % 128
    if (next % 2 == 0) {
        throw ArithmeticException("/ by zero")
    }
}

// Decodes a string through helper classes loaded by reflection.
private fun decodeString(table: CharArray, mixKey: CharArray, charKey: Char, data: CharArray, offset: Int, out: Array<Any?>) {
    // Works on clones of mixKey and table, so the caller's arrays stay unchanged. Before the loop,
    // the first key is xored with charKey and the third table entry is shifted by offset.
    val state = DecodeState()
    val keys = mixKey.clone()
    val chars = table.clone()
    keys[0] = (keys[0].code xor charKey.code).toChar()
    chars[2] = (chars[2].code + offset.toChar().code).toChar()
    val length = data.size
    val result = CharArray(length)
    state.index = 0
    decodeOddCounter = (decodeEvenCounter + 45) % 128
    // Each pass produces one output char at state.index. Reflected helper calls derive a table
    // index and a key index and update state, another returns a replacement table char, and the
    // output is the updated key xored with the data char and the three decode keys. The loop ends
    // when state.index reaches data.size, and the string is then stored in out[0].
    while (true) {
        if (state.index >= length) {
            out[0] = String(result)
            val step = decodeOddCounter + 97
            decodeEvenCounter = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return
        }
        // Helper classes are looked up in DecoderClassRegistry with ids and keys computed from
        // platform values at call time. This first call returns the table index used below.
        val first = try {
            val args = arrayOf<Any?>(state)
            val classId = (ViewConfiguration.getFadingEdgeLength() shr 16) + 24
            val classKey = (48 - AndroidCharacter.getMirror('0').code).toChar()
            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
            (DecoderClassRegistry.lookup(
                classId, classKey,
                (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 1457
            ) as Class<*>).getMethod("", Any::class.java).invoke(null, *args) as Int
        } catch (e: Throwable) {
            // Reflection wraps the helper's exception, so its cause is rethrown when present and
            // the caller sees the helper's own exception. Without a cause, the wrapper itself is
            // rethrown.
            throw e.cause ?: e
        }
        // The second helper call returns the key index that is read here and later replaced.
        val second = try {
            val args = arrayOf<Any?>(state)
            val classId = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 3
            val classKey = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
            val threadTime = SystemClock.currentThreadTimeMillis()
            val helper = DecoderClassRegistry.lookup(
                classId, classKey,
                (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 1242
            ) as Class<*>
            val b: Byte = 0
            val b1: Byte = b
            helper.getMethod(methodName(b.toShort(), b1.toShort(), b1), Any::class.java).invoke(null, *args) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // mixed and the picked table char are passed with state to a third helper, and its return
        // value is not used.
        val mixed = keys[state.index % 4].code * 32718
        val picked = chars[first]
        try {
            val args = arrayOfNulls<Any>(3)
            args[2] = picked.code
            args[1] = mixed
            args[0] = state
            val classId = 3 - (Process.myTid() shr 22)
            val classKey = (1717 - ExpandableListView.getPackedPositionChild(0L)).toChar()
            val minVolume = AudioTrack.getMinVolume()
            val helper = DecoderClassRegistry.lookup(
                classId, classKey,
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1340
            ) as Class<*>
            val b: Byte = 3
            val b1 = (b - 3).toByte()
            helper.getMethod(
                methodName(b.toShort(), b1.toShort(), b1), Any::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
            ).invoke(null, *args)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val shifted = keys[second].code * 32718
        val code = chars[first]
        val decoded = try {
            val args = arrayOfNulls<Any>(2)
            args[1] = code.code
            args[0] = shifted
            val helper = DecoderClassRegistry.lookup(
                Color.blue(0) + 3,
                ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 24746).toChar(),
                1201 - ((Process.getThreadPriority(0) + 20) shr 6)
            ) as Class<*>
            val b: Byte = 1
            val b1 = (b - 1).toByte()
            helper.getMethod(
                methodName(b.toShort(), b1.toShort(), b1),
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
            ).invoke(null, *args) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The new char replaces the table entry at the second index, and the key at that index
        // becomes state.value, so later passes see the updated arrays.
        chars[second] = decoded
        keys[second] = state.value
        val position = state.index
        val dataChar = data[state.index]
        // The output char xors the new key, the data char and the three decode keys, each key
        // first xored with the same long constant. The combined value is truncated to a char at
        // the end.
        result[position] = ((keys[second].code xor dataChar.code).toLong() xor
            (decodeLongKey xor 0xf55e599cae7a882L) xor
            (decodeIntKey.toLong() xor 0xf55e599cae7a882L).toInt().toLong() xor
            (decodeCharKey.code.toLong() xor 0xf55e599cae7a882L).toInt().toChar().code.toLong()).toInt().toChar()
        state.index++
    }
}

/**
 * Builds a string of third * 3 + 1 chars. The first value is 68 - first, and each following value
 * is the previous one minus the table byte at index, which starts at second * 2 + 4. Bytes are
 * read back as unsigned, so every char falls in 0..255, and a call with third 0 produces one char
 * without reading the table.
 */
private fun methodName(first: Short, second: Short, third: Byte): String {
    var value = 68 - first
    var index = second * 2 + 4
    val length = third * 3 + 1
    val table: ByteArray? = methodNameTable
    val bytes = ByteArray(length)
    var position = -1
    val last = length - 1
    if (table == null) {
        value = -value + last
        index++
        position = -1
    }
    while (true) {
        position++
        bytes[position] = value.toByte()
        if (position == last) {
            return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
        value = -table!![index] + value
        index++
    }
}
