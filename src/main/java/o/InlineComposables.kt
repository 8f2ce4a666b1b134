/*
 * Builds one feed entry as nested containers from the components of an InlineFeedItem, and also
 * provides a Runnable that clears a flag and a boolean table under two locks. InlineComposable
 * handles component types in a fixed order: the first InlineHeader (avatar plus a two-span title
 * line), the first InlineText (body with hashtags and optional media), every InlineLink, then a
 * separate row of every InlineAction, the first InlineMoreLink and an optional thread label. Each
 * nested InlineFeedItem is then drawn by a recursive call. Every click ends in the single
 * actionHandler as an action string plus an optional AppScriptInfo. Each opening call on the
 * composer is matched later by a closing call in reverse order, so an edit to any block must keep
 * that nesting balanced.
 */
package o

import android.content.Context
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import java.util.Arrays

class InlineComposables(@JvmField val tracker: isSpanStillValid) : Runnable {
    override fun run() {
        // Resets the tracker flag and clears every recorded state, holding both locks.
        synchronized(tracker) {
            // This is written while the outer lock is held for the whole method, so code that
            // synchronizes on the tracker never sees this flag cleared while the table is still
            // being reset.
            tracker.IconCompatParcelizer = false
            // The table object is also the inner lock. Code that synchronizes only on it therefore
            // sees the array fill and its flag change together.
            val tableTracker = tracker.AudioAttributesImplApi21Parcelizer
            synchronized(tableTracker) {
                // Every slot becomes false, whatever the length; an empty array is left as it is.
                Arrays.fill(tableTracker.read, false)
                // Set after the fill inside the same lock, so a reader holding the table lock
                // never finds this flag true next to slots that are not yet cleared.
                tableTracker.RemoteActionCompatParcelizer = true
            }
        }
    }

    companion object {
        /**
         * Translation key for the thread label further down. It is a getter with no backing field,
         * so it is evaluated on each access.
         */
        private val UPDATE_APP_STATE: String
            get() = "feed.show_this_thread"

        // Renders an inline feed item: header, text with hashtags and media, links, actions and nested items.
        @JvmStatic
        fun InlineComposable(
            item: InlineFeedItem,
            onAction: (String, AppScriptInfo?) -> Unit,
            isNested: Boolean,
            showThread: Boolean,
            appScriptInfo: AppScriptInfo?,
            parentComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`,
            changed: Int,
            defaults: Int,
        ) {
            // Every later call in this function goes through the composer returned here, not
            // through parentComposer. That includes the recursive calls for nested items and the
            // restart scope read at the end.
            val composer = parentComposer.write(-285995733)
            // Each set bit of defaults discards the matching argument: 2 replaces onAction with a
            // no-op, 4 forces isNested false, 8 forces showThread false, and 0x10 forces
            // appScriptInfo null. No bit affects item. Example: the nested call passes 24 (8 or
            // 0x10), so a child gets showThread false and null script info. Bit 4 is clear, so
            // that child keeps the true isNested it was given.
            val actionHandler: (String, AppScriptInfo?) -> Unit =
                if ((defaults and 2) != 0) {
                    { _, _ -> }
                } else {
                    onAction
                }
            val nested = if ((defaults and 4) != 0) false else isNested
            val threadShown = if ((defaults and 8) != 0) false else showThread
            val scriptInfo = if ((defaults and 0x10) != 0) null else appScriptInfo

            val tracer = `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                // Composition trace marker for this function
                checkNotNull("com.prirero.android.homefeed.composables.InlineComposable (InlineComposable.kt:33)")
            }

            // Only the start value depends on nesting: 56 for a nested entry and 16 at top level.
            // The top and end values stay fixed. The actions row repeats this 56/16 choice in the
            // same argument position, so both calls receive matching values.
            val topPadding = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(12.0f)
            val startPadding = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(if (nested) 56.0f else 16.0f)
            val endPadding = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(16.0f)
            // The color comes from the contrast resolver read from the composer, asked for
            // ContrastModeColor.Background1 together with a fixed literal. The mask and shift move
            // that literal's low 32 bits into the upper half of a 64-bit value. The result is
            // combined with the padded modifier and a further value built from 4.0f.
            val backgroundModifier = `VectorConvertersKt$IntSizeToVector$1`.AudioAttributesCompatParcelizer(
                `AnimatedVisibilityKt$AnimatedEnterExitImpl$2`.read(
                    `TransitionKt$updateTransition$2`.IconCompatParcelizer(
                        `CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2,
                        startPadding, topPadding, endPadding, 0.0f, 8
                    ),
                    composer.read<ContrastColorResolver>(ContrastColorLocals.localContrastColors())
                        .colorFor(
                            `TextFieldKeyInput$process$2$3`.write((4294177779L.toULong() and 0xffffffffUL) shl 32),
                            ContrastModeColor.Background1, false
                        ),
                    `FocusedBoundsKt$onFocusedBoundsChanged$2`.AudioAttributesCompatParcelizer(
                        `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(4.0f)
                    )
                )
            )
            // These four values are passed together with backgroundModifier rather than in place
            // of it. The resulting modifier therefore carries both the outer settings and the
            // background.
            val innerStart = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(12.0f)
            val innerEnd = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(12.0f)
            val contentRowModifier = `TransitionKt$updateTransition$2`.write(
                backgroundModifier, innerStart,
                `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(8.0f), innerEnd,
                `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(8.0f)
            )
            // Opens the outer container that holds the avatar and the details column. Its close
            // comes last in the long run of closing calls after the links loop, so everything up
            // to that point sits inside it.
            composer.IconCompatParcelizer(693286680)
            // The policy is computed before the node is started, because it is one of the four
            // values written to the node afterwards.
            val contentRowPolicy = `VectorConvertersKt$IntToVector$2`.read(
                `InfiniteTransitionKt$animateValue$1`.AudioAttributesCompatParcelizer(),
                `ComposableSingletons$BasicTextKt$lambda_1$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$MediaItem`(),
                composer, 0
            )
            // This key, the three composer reads, the applier check, the node start, the factory
            // branch, the four setter calls and the content call form one block. The same block is
            // repeated for the details column, the media box, the links row, the actions row and
            // each action entry, and every copy keeps the same call order.
            composer.IconCompatParcelizer(-1323940314)
            val contentRowDensity = composer.read<`ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`>(`SwipeableState$thresholds$2`.read())
            val contentRowDirection = composer.read<LayoutDirection>(`SwipeableState$thresholds$2`.`MediaBrowserCompat$ItemReceiver`())
            val contentRowConfiguration = composer.read<`TextFieldImplKt$Decoration$1`>(`SwipeableState$thresholds$2`.`MediaBrowserCompat$MediaItem`())
            val contentRowFactory = `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.read()
            val contentRowContent = `MaterialThemeKt$MaterialTheme$2`.AudioAttributesCompatParcelizer(contentRowModifier)
            // check throws IllegalStateException with the message "Invalid applier" when the
            // composer's applier is not of the expected type. This happens before any node is
            // started, so nothing is left half open.
            check(composer.`MediaBrowserCompat$SearchResultReceiver`() is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$2`) { "Invalid applier" }
            composer.`PlaybackStateCompat$CustomAction`()
            // Only the true branch uses the factory taken above; the false branch calls
            // initViewTreeOwners instead. The four setter calls after write() run on both
            // branches.
            if (composer.`MediaSessionCompat$ResultReceiverWrapper`()) {
                composer.IconCompatParcelizer(contentRowFactory)
            } else {
                composer.initViewTreeOwners()
            }
            composer.write()
            // Each value read above is paired with the property getter from the same holder, in
            // the order policy, density, direction, configuration. Swapping a getter would write a
            // value into the wrong slot.
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, contentRowPolicy, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, contentRowDensity, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.write())
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, contentRowDirection, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, contentRowConfiguration, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
            composer.RemoteActionCompatParcelizer()
            // The content lambda derived from the modifier is invoked with a wrapper around the
            // composer before the container's children are emitted.
            contentRowContent(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.IconCompatParcelizer(2058660585)
            composer.IconCompatParcelizer(-678309503)

            // Only the first InlineHeader is used, and any later headers are ignored. With no
            // header, both the avatar and the title line are skipped.
            val header = item.components.filterIsInstance<InlineHeader>().firstOrNull()
            // The open and close calls around this branch sit outside the if. The same number of
            // calls therefore runs whether or not a header exists, and the same pattern wraps
            // every optional part below.
            composer.IconCompatParcelizer(-1463827315)
            if (header != null) {
                val avatarUrl = header.avatarUrl
                // A header with a null avatarUrl draws no avatar entry at all. Its title line in
                // the details column still appears.
                if (avatarUrl != null) {
                    // A URL containing "icon.nophoto/file.png" is treated as absent. The avatar
                    // entry is still drawn, but with a null painter and no image request.
                    val usableUrl = if (!avatarUrl.contains("icon.nophoto/file.png")) avatarUrl else null
                    composer.IconCompatParcelizer(-1463827120)
                    val avatarPainter = if (usableUrl == null) {
                        null
                    } else {
                        // On this branch usableUrl is the same string as avatarUrl, so resolving
                        // avatarUrl gives the same result.
                        val resolvedUrl = ImageUrlResolver.resolve(avatarUrl)
                        // This inner bracket exists only on the branch with a usable URL and
                        // closes before that branch ends. Both branches of the if leave the call
                        // count unchanged.
                        composer.IconCompatParcelizer(309201794)
                        val context = composer.read<Context>(`SwipeableKt$swipeable$1`.AudioAttributesCompatParcelizer())
                        // The request is built from the Context held by the composer, the resolved
                        // URL and a new one-element list. The list is rebuilt on every run of this
                        // code.
                        val requestBuilder = Violation.RemoteActionCompatParcelizer(context)
                        requestBuilder.read = resolvedUrl
                        requestBuilder.`MediaSessionCompat$Token` = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(
                            arrayOf<`FlowLiveDataConversions$asFlow$1`>(`FlowLiveDataConversions$asFlow$1$2`()).toList()
                        )
                        val painter = AudioAttributesImplApi26Parcelizer.AudioAttributesCompatParcelizer(requestBuilder.AudioAttributesCompatParcelizer(), composer)
                        composer.AudioAttributesImplApi26Parcelizer()
                        painter
                    }
                    composer.AudioAttributesImplApi26Parcelizer()
                    // Nested entries pass 32 and top-level entries pass 42, converted to Float
                    // before the call.
                    val avatarSize = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer((if (nested) 32 else 42).toFloat())
                    val title = header.title
                    // A null title falls back to an empty string. The click sends the header's own
                    // action and appScriptInfo through actionHandler, which is the no-op when bit
                    // 2 of defaults was set.
                    AvatarHeaders.AvatarHeader(
                        avatarSize, avatarPainter,
                        AudioAttributesImplApi26Parcelizer.`MediaBrowserCompat$CustomActionResultReceiver`(title ?: ""), null,
                        { actionHandler(header.action, header.appScriptInfo) }, composer, 0, 8
                    )
                }
            }
            composer.AudioAttributesImplApi26Parcelizer()

            val detailsColumnModifier = `TransitionKt$updateTransition$2`.RemoteActionCompatParcelizer(
                `VectorConvertersKt$IntSizeToVector$1`.IconCompatParcelizer(`CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2),
                `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(8.0f),
                `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(0.0f)
            )
            // Opens the details column beside the avatar inside the outer container. It stays open
            // through the title, text, media and links, and closes in the same trailing run as the
            // outer container.
            composer.IconCompatParcelizer(-483455358)
            val detailsColumnPolicy = `SuspendAnimationKt$animate$6$1`.write(
                `InfiniteTransitionKt$animateValue$1`.AudioAttributesImplApi26Parcelizer(),
                `ComposableSingletons$BasicTextKt$lambda_1$1`.AudioAttributesCompatParcelizer.RatingCompat(), composer, 6
            )
            composer.IconCompatParcelizer(-1323940314)
            val detailsColumnDensity = composer.read<`ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`>(`SwipeableState$thresholds$2`.read())
            val detailsColumnDirection = composer.read<LayoutDirection>(`SwipeableState$thresholds$2`.`MediaBrowserCompat$ItemReceiver`())
            val detailsColumnConfiguration = composer.read<`TextFieldImplKt$Decoration$1`>(`SwipeableState$thresholds$2`.`MediaBrowserCompat$MediaItem`())
            val detailsColumnFactory = `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.read()
            val detailsColumnContent = `MaterialThemeKt$MaterialTheme$2`.AudioAttributesCompatParcelizer(detailsColumnModifier)
            check(composer.`MediaBrowserCompat$SearchResultReceiver`() is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$2`) { "Invalid applier" }
            composer.`PlaybackStateCompat$CustomAction`()
            if (composer.`MediaSessionCompat$ResultReceiverWrapper`()) {
                composer.IconCompatParcelizer(detailsColumnFactory)
            } else {
                composer.initViewTreeOwners()
            }
            composer.write()
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, detailsColumnPolicy, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, detailsColumnDensity, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.write())
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, detailsColumnDirection, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, detailsColumnConfiguration, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
            composer.RemoteActionCompatParcelizer()
            detailsColumnContent(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.IconCompatParcelizer(2058660585)
            composer.IconCompatParcelizer(-1163856341)

            composer.IconCompatParcelizer(1995607672)
            // The title line is built from two style spans pushed on one builder. Each push
            // returns an index that the finally block passes back to read(), so that call runs
            // even when an append throws and the builder stays balanced.
            if (header != null) {
                composer.IconCompatParcelizer(1995607710)
                val headerBuilder = `RippleAnimation$fadeIn$2$3`.read(0.toByte())
                val titleColor = composer.read<ContrastColorResolver>(ContrastColorLocals.localContrastColors())
                    .colorFor(`TextFieldKeyInput$process$2$3`.write(), ContrastModeColor.Foreground1, false)
                // This packs the raw bits of 14.0f into the low 32 bits and sets bit 32. The body
                // text uses the same packing with 14.0f; link, action, more and thread labels use
                // 12.0f.
                val titleSize = `FocusChangedModifierKt$onFocusChanged$2$1$1`.AudioAttributesCompatParcelizer((14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
                val titleWeight = `SnapshotStateKt__ProduceStateKt$produceState$3`.RemoteActionCompatParcelizer()
                val titleStyleIndex = headerBuilder.IconCompatParcelizer(
                    `ComposerImpl$deactivateToEndGroup$2$1`(
                        titleColor, titleSize, titleWeight, null, null, null,
                        null, 0L, null, null, null, 0L, null, null, 16376
                    )
                )
                try {
                    headerBuilder.RemoteActionCompatParcelizer.append(header.title ?: "")
                } finally {
                    headerBuilder.read(titleStyleIndex)
                }
                // The second span uses a fixed literal color shifted into the upper 32 bits, the
                // same packed 14.0f size and no weight.
                val subtitleStyleIndex = headerBuilder.IconCompatParcelizer(
                    `ComposerImpl$deactivateToEndGroup$2$1`(
                        `TextFieldKeyInput$process$2$3`.write((4286414978L.toULong() and 0xffffffffUL) shl 32),
                        `FocusChangedModifierKt$onFocusChanged$2$1$1`.AudioAttributesCompatParcelizer((14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L),
                        null, null, null, null, null, 0L, null, null, null, 0L, null, null,
                        16380
                    )
                )
                try {
                    // A non-empty subtitle gets a space, a bullet and a space in front of it; a
                    // null or empty subtitle appends nothing. Example: title "News" with subtitle
                    // "2h" gives "News • 2h", and with an empty subtitle gives "News".
                    val subtitle = header.subtitle?.takeIf { it.isNotEmpty() }?.let { " \u2022 $it" }
                    headerBuilder.RemoteActionCompatParcelizer.append(subtitle ?: "")
                } finally {
                    headerBuilder.read(subtitleStyleIndex)
                }
                // The finished text is read only after both spans have been handed back, then
                // passed to the text call with the remaining arguments null or zero.
                val headerText = headerBuilder.read()
                composer.AudioAttributesImplApi26Parcelizer()
                `BoxScopeInstance$matchParentSize$$inlined$debugInspectorInfo$1`.write(
                    headerText, null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, null, null, null, composer, 0, 0, 131070
                )
            }
            composer.AudioAttributesImplApi26Parcelizer()

            // Only the first InlineText is drawn, and later ones are ignored. Its bracket
            // surrounds the if, just as the header's does.
            val inlineText = item.components.filterIsInstance<InlineText>().firstOrNull()
            composer.IconCompatParcelizer(1995608562)
            if (inlineText != null) {
                // The hashtag color comes from the theme path navigation_bar, then
                // background_color, parsed with -1 as the second argument. The shift moves the low
                // 32 bits of the parsed value into the upper half of the 64-bit word. Example: a
                // parsed -1 becomes 0xFFFFFFFF00000000. The more and thread labels repeat this
                // lookup.
                val helper = ThemeHelper.getInstance()
                val hashtagColor = `TextFieldKeyInput$process$2$3`.write(
                    helper.parseColor(
                        helper.getTheme().getDefault().path("navigation_bar").path("background_color").asText(), -1
                    ).toULong() shl 32
                )
                // A null body becomes an empty string, so the text call always receives a value.
                val body = inlineText.text ?: ""
                val hashtags = inlineText.hashtags
                val bodyColor = composer.read<ContrastColorResolver>(ContrastColorLocals.localContrastColors())
                    .colorFor(`TextFieldKeyInput$process$2$3`.write(), ContrastModeColor.Foreground1, false)
                val bodySize = `FocusChangedModifierKt$onFocusChanged$2$1$1`.AudioAttributesCompatParcelizer((14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
                // The body uses ContrastModeColor.Foreground1 and the packed 14.0f size, matching
                // the title span.
                val bodyStyle = `ComposerImpl$endRestartGroup$1$1`(
                    bodyColor, bodySize, null, null, null, null,
                    null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262140
                )
                // The same hashtags list is passed for drawing and searched again when a hashtag
                // is clicked.
                HashtagTexts.HashtagText(
                    body,
                    `TransitionKt$updateTransition$2`.IconCompatParcelizer(
                        `CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2,
                        0.0f, `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(4.0f), 0.0f, 0.0f, 13
                    ),
                    hashtagColor, 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, null, bodyStyle, hashtags,
                    { tag: String, index: Int ->
                        val hashtag = inlineText.hashtags.firstOrNull { it.tag == tag && it.position == index }
                        // A click is matched on both tag and position, so the same tag appearing
                        // twice resolves to the right entry. If no entry matches, or the match has
                        // no appScriptInfo, nothing is sent. A match sends "feed_hashtag" with
                        // that hashtag's script info, not the item's.
                        hashtag?.appScriptInfo?.let { actionHandler("feed_hashtag", it) }
                    },
                    null, composer, 48, 16777216, 589816
                )
                val mediaBoxAlignment = `ComposableSingletons$BasicTextKt$lambda_1$1`.AudioAttributesCompatParcelizer.read()
                val mediaBoxModifier = `VectorConvertersKt$IntSizeToVector$1`.AudioAttributesCompatParcelizer(`CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2)
                // Opens the box for optional media. It is emitted even when mediaUrl is null, so
                // every drawn InlineText adds at least an empty box.
                composer.IconCompatParcelizer(733328855)
                val mediaBoxPolicy = `SpringEstimationKt$estimateCriticallyDamped$fn$1`.write(mediaBoxAlignment, false, composer, 6)
                composer.IconCompatParcelizer(-1323940314)
                val mediaBoxDensity = composer.read<`ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`>(`SwipeableState$thresholds$2`.read())
                val mediaBoxDirection = composer.read<LayoutDirection>(`SwipeableState$thresholds$2`.`MediaBrowserCompat$ItemReceiver`())
                val mediaBoxConfiguration = composer.read<`TextFieldImplKt$Decoration$1`>(`SwipeableState$thresholds$2`.`MediaBrowserCompat$MediaItem`())
                val mediaBoxFactory = `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.read()
                val mediaBoxContent = `MaterialThemeKt$MaterialTheme$2`.AudioAttributesCompatParcelizer(mediaBoxModifier)
                check(composer.`MediaBrowserCompat$SearchResultReceiver`() is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$2`) { "Invalid applier" }
                composer.`PlaybackStateCompat$CustomAction`()
                if (composer.`MediaSessionCompat$ResultReceiverWrapper`()) {
                    composer.IconCompatParcelizer(mediaBoxFactory)
                } else {
                    composer.initViewTreeOwners()
                }
                composer.write()
                `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, mediaBoxPolicy, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
                `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, mediaBoxDensity, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.write())
                `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, mediaBoxDirection, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
                `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, mediaBoxConfiguration, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
                composer.RemoteActionCompatParcelizer()
                mediaBoxContent(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
                composer.IconCompatParcelizer(2058660585)
                composer.IconCompatParcelizer(-2137368960)
                val mediaUrl = inlineText.mediaUrl
                // Media is drawn only when a URL is present. Type, width and height are passed
                // through unchanged.
                if (mediaUrl != null) {
                    InlineMediaViews.InlineMedia(
                        mediaUrl,
                        inlineText.mediaType, inlineText.mediaWidth,
                        inlineText.mediaHeight, true, composer, 24576, 0
                    )
                }
                // Closes the media box in reverse order: its two inner keys, then its node, its
                // composer-read key and its container key.
                composer.AudioAttributesImplApi26Parcelizer()
                composer.AudioAttributesImplApi26Parcelizer()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.AudioAttributesImplApi26Parcelizer()
                composer.AudioAttributesImplApi26Parcelizer()
            }
            // Closes the bracket around the InlineText branch.
            composer.AudioAttributesImplApi26Parcelizer()

            val linksRowModifier = `TransitionKt$updateTransition$2`.RemoteActionCompatParcelizer(
                `CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2,
                `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(8.0f),
                `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(0.0f)
            )
            val linksRowAlignment = `ComposableSingletons$BasicTextKt$lambda_1$1`.AudioAttributesCompatParcelizer.AudioAttributesImplApi26Parcelizer()
            // Opens the links row inside the details column, after the title, text and media.
            composer.IconCompatParcelizer(693286680)
            val linksRowPolicy = `VectorConvertersKt$IntToVector$2`.read(
                `InfiniteTransitionKt$animateValue$1`.AudioAttributesCompatParcelizer(),
                linksRowAlignment, composer, 48
            )
            composer.IconCompatParcelizer(-1323940314)
            val linksRowDensity = composer.read<`ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`>(`SwipeableState$thresholds$2`.read())
            val linksRowDirection = composer.read<LayoutDirection>(`SwipeableState$thresholds$2`.`MediaBrowserCompat$ItemReceiver`())
            val linksRowConfiguration = composer.read<`TextFieldImplKt$Decoration$1`>(`SwipeableState$thresholds$2`.`MediaBrowserCompat$MediaItem`())
            val linksRowFactory = `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.read()
            val linksRowContent = `MaterialThemeKt$MaterialTheme$2`.AudioAttributesCompatParcelizer(linksRowModifier)
            check(composer.`MediaBrowserCompat$SearchResultReceiver`() is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$2`) { "Invalid applier" }
            composer.`PlaybackStateCompat$CustomAction`()
            if (composer.`MediaSessionCompat$ResultReceiverWrapper`()) {
                composer.IconCompatParcelizer(linksRowFactory)
            } else {
                composer.initViewTreeOwners()
            }
            composer.write()
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, linksRowPolicy, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, linksRowDensity, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.write())
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, linksRowDirection, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, linksRowConfiguration, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
            composer.RemoteActionCompatParcelizer()
            linksRowContent(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.IconCompatParcelizer(2058660585)
            composer.IconCompatParcelizer(-678309503)
            composer.IconCompatParcelizer(-769285363)
            // Every InlineLink is drawn in list order, and its click lambda captures that link's
            // own action and appScriptInfo. With no links, the row is still emitted, just empty.
            for (link in item.components.filterIsInstance<InlineLink>()) {
                val label = link.label
                val linkModifier = `AnimatedVisibilityKt$AnimatedVisibility$2`.read(
                    `TransitionKt$updateTransition$2`.IconCompatParcelizer(
                        `CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2,
                        0.0f, 0.0f, `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(8.0f), 0.0f, 11
                    ), false, null,
                    null, { actionHandler(link.action, link.appScriptInfo) },
                    7
                )
                // Link color uses ContrastModeColor.Foreground2 with the same fixed literal as the
                // subtitle span.
                val linkColor = composer.read<ContrastColorResolver>(ContrastColorLocals.localContrastColors())
                    .colorFor(
                        `TextFieldKeyInput$process$2$3`.write((4286414978L.toULong() and 0xffffffffUL) shl 32),
                        ContrastModeColor.Foreground2, false
                    )
                val linkWeight = `SnapshotStateKt__ProduceStateKt$produceState$3`.RemoteActionCompatParcelizer()
                val linkStyle = `ComposerImpl$endRestartGroup$1$1`(
                    linkColor, 0L, linkWeight, null, null,
                    null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262138
                )
                `BoxScopeInstance$matchParentSize$$inlined$debugInspectorInfo$1`.write(
                    label, linkModifier, 0L,
                    `FocusChangedModifierKt$onFocusChanged$2$1$1`.AudioAttributesCompatParcelizer((12.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L),
                    null, null, null, 0L, null, null, 0L, 0, false, 0, null, linkStyle, composer,
                    3072, 0, 32756
                )
            }
            // These sixteen closing calls unwind, in reverse, the links row (six calls), the
            // details column (five) and the outer container (five). Each group mirrors that
            // container's inner keys, its node start, its composer-read key and its container key.
            composer.AudioAttributesImplApi26Parcelizer()
            composer.AudioAttributesImplApi26Parcelizer()
            composer.AudioAttributesImplApi26Parcelizer()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.AudioAttributesImplApi26Parcelizer()
            composer.AudioAttributesImplApi26Parcelizer()
            composer.AudioAttributesImplApi26Parcelizer()
            composer.AudioAttributesImplApi26Parcelizer()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.AudioAttributesImplApi26Parcelizer()
            composer.AudioAttributesImplApi26Parcelizer()
            composer.AudioAttributesImplApi26Parcelizer()
            composer.AudioAttributesImplApi26Parcelizer()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.AudioAttributesImplApi26Parcelizer()
            composer.AudioAttributesImplApi26Parcelizer()

            // The actions row is opened after the outer container has closed, so it is a sibling
            // of that container rather than a child.
            val actionsTopPadding = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(8.0f)
            // Same 56/16 nesting choice as the background block, with a fixed top of 8 instead of
            // 12.
            val actionsStartPadding = if (nested) `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(56.0f)
            else `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(16.0f)
            val actionsEndPadding = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(16.0f)
            val actionsRowModifier = `TransitionKt$updateTransition$2`.IconCompatParcelizer(
                `CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2,
                actionsStartPadding, actionsTopPadding, actionsEndPadding, 0.0f, 8
            )
            composer.IconCompatParcelizer(693286680)
            val actionsRowPolicy = `VectorConvertersKt$IntToVector$2`.read(
                `InfiniteTransitionKt$animateValue$1`.AudioAttributesCompatParcelizer(),
                `ComposableSingletons$BasicTextKt$lambda_1$1`.AudioAttributesCompatParcelizer.`MediaBrowserCompat$MediaItem`(),
                composer, 0
            )
            composer.IconCompatParcelizer(-1323940314)
            val actionsRowDensity = composer.read<`ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`>(`SwipeableState$thresholds$2`.read())
            val actionsRowDirection = composer.read<LayoutDirection>(`SwipeableState$thresholds$2`.`MediaBrowserCompat$ItemReceiver`())
            val actionsRowConfiguration = composer.read<`TextFieldImplKt$Decoration$1`>(`SwipeableState$thresholds$2`.`MediaBrowserCompat$MediaItem`())
            val actionsRowFactory = `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.read()
            val actionsRowContent = `MaterialThemeKt$MaterialTheme$2`.AudioAttributesCompatParcelizer(actionsRowModifier)
            check(composer.`MediaBrowserCompat$SearchResultReceiver`() is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$2`) { "Invalid applier" }
            composer.`PlaybackStateCompat$CustomAction`()
            if (composer.`MediaSessionCompat$ResultReceiverWrapper`()) {
                composer.IconCompatParcelizer(actionsRowFactory)
            } else {
                composer.initViewTreeOwners()
            }
            composer.write()
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, actionsRowPolicy, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, actionsRowDensity, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.write())
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, actionsRowDirection, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
            `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, actionsRowConfiguration, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
            composer.RemoteActionCompatParcelizer()
            actionsRowContent(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.IconCompatParcelizer(2058660585)
            composer.IconCompatParcelizer(-678309503)
            // The cast throws ClassCastException if the shared instance is of another type. The
            // value is used after the action loop.
            val weightScope = `VectorConvertersKt$IntToVector$1`.IconCompatParcelizer as FragmentStrictMode.write
            // Actions are collected into a list first so lastIndex is known when each label's
            // trailing value is chosen.
            val actions = item.components.filterIsInstance<InlineAction>().toList()
            composer.IconCompatParcelizer(-1463822674)
            // Each action becomes its own clickable container holding an optional icon and a
            // label. Its click sends that action's action string and appScriptInfo.
            actions.forEachIndexed { index, inlineAction ->
                val actionRowAlignment = `ComposableSingletons$BasicTextKt$lambda_1$1`.AudioAttributesCompatParcelizer.AudioAttributesImplApi26Parcelizer()
                val clickableModifier = `AnimatedVisibilityKt$AnimatedVisibility$2`.read(
                    `CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2,
                    false, null, null,
                    { actionHandler(inlineAction.action, inlineAction.appScriptInfo) },
                    7
                )
                val size = IntrinsicSize.Min
                val actionRowModifier = when (size) {
                    IntrinsicSize.Min -> clickableModifier.read(`TransitionKt$createChildTransitionInternal$1`.IconCompatParcelizer)
                    IntrinsicSize.Max -> clickableModifier.read(`TransitionKt$createDeferredAnimation$1`.read)
                }
                // Same container block as above, opened once per action and closed at the end of
                // the iteration, so each pass leaves the call count unchanged.
                composer.IconCompatParcelizer(693286680)
                val actionRowPolicy = `VectorConvertersKt$IntToVector$2`.read(
                    `InfiniteTransitionKt$animateValue$1`.AudioAttributesCompatParcelizer(),
                    actionRowAlignment, composer, 48
                )
                composer.IconCompatParcelizer(-1323940314)
                val actionRowDensity = composer.read<`ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`>(`SwipeableState$thresholds$2`.read())
                val actionRowDirection = composer.read<LayoutDirection>(`SwipeableState$thresholds$2`.`MediaBrowserCompat$ItemReceiver`())
                val actionRowConfiguration = composer.read<`TextFieldImplKt$Decoration$1`>(`SwipeableState$thresholds$2`.`MediaBrowserCompat$MediaItem`())
                val actionRowFactory = `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.read()
                val actionRowContent = `MaterialThemeKt$MaterialTheme$2`.AudioAttributesCompatParcelizer(actionRowModifier)
                check(composer.`MediaBrowserCompat$SearchResultReceiver`() is `IntrinsicMeasureBlocks$HorizontalMinHeight$1$2`) { "Invalid applier" }
                composer.`PlaybackStateCompat$CustomAction`()
                if (composer.`MediaSessionCompat$ResultReceiverWrapper`()) {
                    composer.IconCompatParcelizer(actionRowFactory)
                } else {
                    composer.initViewTreeOwners()
                }
                composer.write()
                `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, actionRowPolicy, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
                `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, actionRowDensity, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.write())
                `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, actionRowDirection, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
                `LazyListItemProviderImpl$1`.AudioAttributesCompatParcelizer(composer, actionRowConfiguration, `ScaffoldKt$Scaffold$child$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
                composer.RemoteActionCompatParcelizer()
                actionRowContent(`SizeKt$width_3ABfNKs$$inlined$debugInspectorInfo$1`(composer), composer, 0)
                composer.IconCompatParcelizer(2058660585)
                composer.IconCompatParcelizer(-678309503)
                val iconUrl = inlineAction.iconUrl
                composer.IconCompatParcelizer(-1609549137)
                // An action without iconUrl shows only its label. The bracket around this if still
                // runs, keeping the sequence the same.
                if (iconUrl != null) {
                    val tint = getAdvancedRumMonitor.write()
                    val resolvedIconUrl = ImageUrlResolver.resolve(iconUrl)
                    composer.IconCompatParcelizer(1998134191)
                    val iconPainter = AudioAttributesImplApi26Parcelizer.AudioAttributesCompatParcelizer(resolvedIconUrl, composer)
                    composer.AudioAttributesImplApi26Parcelizer()
                    val iconModifier = `VectorConvertersKt$IntSizeToVector$1`.RemoteActionCompatParcelizer(
                        `CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2,
                        `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(24.0f),
                        `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(24.0f)
                    )
                    `ScrollableKt$mouseWheelScroll$1`.IconCompatParcelizer(iconPainter, null, iconModifier, tint, composer, 3504, 0)
                }
                composer.AudioAttributesImplApi26Parcelizer()
                val label = inlineAction.label
                // The first label gets 0 before it and every other label gets 8; the last label
                // gets 0 after it and every other gets 8. Example with three actions: index 0 gets
                // 0 and 8, index 1 gets 8 and 8, index 2 gets 8 and 0. A single action gets 0 and
                // 0, because index 0 is also lastIndex.
                val labelModifier = `TransitionKt$updateTransition$2`.IconCompatParcelizer(
                    `CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2,
                    if (index == 0) `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(0.0f)
                    else `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(8.0f), 0.0f,
                    if (index != actions.lastIndex) `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(8.0f)
                    else `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(0.0f), 0.0f, 10
                )
                val labelColor = composer.read<ContrastColorResolver>(ContrastColorLocals.localContrastColors())
                    .colorFor(
                        `TextFieldKeyInput$process$2$3`.write((4286414978L.toULong() and 0xffffffffUL) shl 32),
                        ContrastModeColor.Foreground2, false
                    )
                // Action labels use weight 600, the packed 12.0f size and the Foreground2 color.
                val labelWeight = `SnapshotStateKt__ProduceStateKt$produceState$3`(600)
                val labelSize = `FocusChangedModifierKt$onFocusChanged$2$1$1`.AudioAttributesCompatParcelizer((12.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
                `BoxScopeInstance$matchParentSize$$inlined$debugInspectorInfo$1`.write(
                    label, labelModifier, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, null,
                    `ComposerImpl$endRestartGroup$1$1`(
                        labelColor, labelSize, labelWeight, null, null, null, null, 0L, null, null,
                        null, 0L, null, null, null, null, 0L, null, 262136
                    ), composer, 0, 0, 32764
                )
                // Closes this action's container in reverse order: its two inner keys, then its
                // node, its composer-read key and its container key.
                composer.AudioAttributesImplApi26Parcelizer()
                composer.AudioAttributesImplApi26Parcelizer()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.AudioAttributesImplApi26Parcelizer()
                composer.AudioAttributesImplApi26Parcelizer()
            }
            // Closes the bracket around the action loop, which runs even when there are no
            // actions.
            composer.AudioAttributesImplApi26Parcelizer()
            // Emitted after all action entries and before the more and thread labels, inside the
            // same actions row, using weightScope with 1.0f and true.
            AudioAttributesImplApi26Parcelizer.RemoteActionCompatParcelizer(
                weightScope.write(`CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2, 1.0f, true),
                composer, 0
            )

            // Only the first InlineMoreLink is used. Its click sends that link's own action and
            // appScriptInfo.
            val moreLink = item.components.filterIsInstance<InlineMoreLink>().firstOrNull()
            composer.IconCompatParcelizer(-1463821176)
            if (moreLink != null) {
                val label = moreLink.label
                val helper = ThemeHelper.getInstance()
                val moreColor = `TextFieldKeyInput$process$2$3`.write(
                    helper.parseColor(
                        helper.getTheme().getDefault().path("navigation_bar").path("background_color").asText(), -1
                    ).toULong() shl 32
                )
                val moreWeight = `SnapshotStateKt__ProduceStateKt$produceState$3`(600)
                val moreSize = `FocusChangedModifierKt$onFocusChanged$2$1$1`.AudioAttributesCompatParcelizer((12.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
                val moreStyle = `ComposerImpl$endRestartGroup$1$1`(
                    moreColor, moreSize, moreWeight, null,
                    null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262136
                )
                `BoxScopeInstance$matchParentSize$$inlined$debugInspectorInfo$1`.write(
                    label,
                    `AnimatedVisibilityKt$AnimatedVisibility$2`.read(
                        `CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2,
                        false, null, null,
                        { actionHandler(moreLink.action, moreLink.appScriptInfo) },
                        7
                    ), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, moreStyle, composer, 0, 0, 32764
                )
            }
            composer.AudioAttributesImplApi26Parcelizer()
            composer.IconCompatParcelizer(-769282453)
            // The thread label appears only when threadShown is true, and nested calls always pass
            // false with bit 8 set. Its click sends item.threadAction with scriptInfo, the
            // resolved argument, rather than script info from any component.
            if (threadShown) {
                // The label text is looked up from Translations under the key UPDATE_APP_STATE on
                // every run.
                val label = Translations.getInstance().translate(UPDATE_APP_STATE)
                val helper = ThemeHelper.getInstance()
                val threadColor = `TextFieldKeyInput$process$2$3`.write(
                    helper.parseColor(
                        helper.getTheme().getDefault().path("navigation_bar").path("background_color").asText(), -1
                    ).toULong() shl 32
                )
                val threadWeight = `SnapshotStateKt__ProduceStateKt$produceState$3`(600)
                val threadSize = `FocusChangedModifierKt$onFocusChanged$2$1$1`.AudioAttributesCompatParcelizer((12.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
                val threadStyle = `ComposerImpl$endRestartGroup$1$1`(
                    threadColor, threadSize, threadWeight, null,
                    null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262136
                )
                `BoxScopeInstance$matchParentSize$$inlined$debugInspectorInfo$1`.write(
                    label,
                    `AnimatedVisibilityKt$AnimatedVisibility$2`.read(
                        `CoreTextFieldKt$CoreTextField$4`.AudioAttributesImplApi26Parcelizer_2,
                        false, null, null,
                        { actionHandler(item.threadAction, scriptInfo) }, 7
                    ), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, threadStyle,
                    composer, 0, 0, 32764
                )
            }
            // Closes the thread bracket, then the actions row's two inner keys, its node, its
            // composer-read key and its container key.
            composer.AudioAttributesImplApi26Parcelizer()
            composer.AudioAttributesImplApi26Parcelizer()
            composer.AudioAttributesImplApi26Parcelizer()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.AudioAttributesImplApi26Parcelizer()
            composer.AudioAttributesImplApi26Parcelizer()

            // Nested items are drawn after the actions row, each through a recursive call with
            // isNested true, showThread false and null script info. A child's own children recurse
            // the same way, so the depth follows how deeply the components are nested.
            for (child in item.components.filterIsInstance<InlineFeedItem>()) {
                // Only the 0x70 bits of this call's changed value are kept, and 0x188 is added.
                // Example: changed 0x7F gives 0x70 or 0x188, which is 0x1F8.
                InlineComposable(child, actionHandler, true, false, null, composer, (changed and 0x70) or 0x188, 24)
            }
            // When the composer returns a scope, it gets a lambda that reruns this function with
            // the same item, handler and already-resolved values, changed with bit 1 set, and the
            // original defaults. Re-applying defaults changes nothing, since each masked value
            // already equals what its bit forces. With a null scope, nothing is registered.
            val scope = composer.`MediaBrowserCompat$ItemReceiver`()
            scope?.RemoteActionCompatParcelizer { restartComposer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, _: Int ->
                InlineComposable(item, actionHandler, nested, threadShown, scriptInfo, restartComposer, changed or 1, defaults)
            }
        }
    }
}
