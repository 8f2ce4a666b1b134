/*
 * Renders one feed topic as a single full-width column: colors are read from topic.styles and
 * adjusted through the contrast palette. The column then shows an optional header, then the first
 * post with its author line, caption, media box with optional live stream and collapsible hashtag
 * body. After that come link cards, labels, a divider, actions, an optional footer and comments.
 * Every tappable piece reports through one click callback that takes a key and an AppScriptInfo.
 * Each layout node is opened with start groups, created or reused, configured and filled, then
 * closed with matching end groups in reverse order. A group left unbalanced throws the composer's
 * slot positions out of step.
 */
package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import kotlin.jvm.internal.Intrinsics

/**
 * Base spacing value for a topic; the link cards halve it and pass it back through DpValues.dp as
 * their inner padding.
 */
val feedTopicPadding: Float = DpValues.dp(16f)

/**
 * activeTopicId is compared with topic.id to decide whether this topic plays its live stream; a
 * null activeTopicId never matches. styleOnePostOnly only affects the last comment. The last three
 * parameters carry the composer and bit flags that are forwarded to child calls and to the restart
 * lambda.
 */
fun FeedTopic(
    topic: FeedTopicModel,
    clickTopic: ((String, AppScriptInfo) -> Unit)?,
    onLiveStreamEvent: (LiveStreamEvent) -> Unit,
    activeTopicId: String?,
    styleOnePostOnly: Boolean,
    parentComposer: Composer,
    changed: Int,
    defaults: Int
) {
    // Opened here and closed by endRestartGroup at the very end, so every start below must be
    // ended before then.
    val composer = parentComposer.startRestartGroup(740971096)
    // Bit 2 of defaults means the caller supplied no click handler, so a no-op lambda stands in.
    // Without that bit, clickTopic must be non-null, or the !! throws NullPointerException before
    // anything is drawn.
    val click: (String, AppScriptInfo) -> Unit = if (defaults and 2 != 0) {
        { _: String, _: AppScriptInfo -> }
    } else {
        clickTopic!!
    }
    // The tracer is only consulted when one is installed and a trace is running; otherwise nothing
    // is recorded.
    val tracer = CompositionTracing.tracer
    if (tracer != null && tracer.isTraceInProgress()) {
        // Composition trace marker
        Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.FeedTopic (FeedTopicComposable.kt:39)", "")
    }
    // Text style for the key "text_color_topic" from topic.styles, with Foreground1 as the
    // contrast role; its color is used for the author segments and as the base of the caption
    // style.
    val topicStyle = composer.consume(ThemeLocals.contrastPalette())
        .textStyle("text_color_topic", topic.styles, ContrastModeColor.Foreground1)
    // Each color below consumes the palette separately, and each pairs a ThemeHelper parse with
    // the contrast role that suits background or foreground use.
    val backgroundPalette = composer.consume(ThemeLocals.contrastPalette())
    val backgroundThemeHelper = ThemeHelper.getInstance()
    val backgroundNode = topic.styles.get("background_color_topic")
    // parseColor returns an Int color, with -1 when "background_color_topic" is missing. toULong
    // sign-extends it and shl 32 moves it into the upper half. For example, -1 becomes
    // 0xFFFFFFFF00000000 before ColorValues.fromBits reads it.
    val backgroundColor = backgroundPalette.adjustColor(
        ColorValues.fromBits(backgroundThemeHelper.parseColor(backgroundNode?.asText(), -1).toULong() shl 32),
        ContrastModeColor.Background3,
        false
    )
    val textPalette = composer.consume(ThemeLocals.contrastPalette())
    val textThemeHelper = ThemeHelper.getInstance()
    val textNode = topic.styles.get("text_color_topic")
    // Same conversion as the background, with -16777216 as the fallback. The resolved textColor is
    // passed to the author line, the caption and the body style.
    val textColor = ContrastColorResolver.resolve(
        textPalette,
        ColorValues.fromBits(textThemeHelper.parseColor(textNode?.asText(), -16777216).toULong() shl 32),
        ContrastModeColor.Foreground1,
        null
    )

    // Outer column: vertical padding, topic background, inner top padding
    val containerModifier = Sizes.fillWidth(
        Paddings.paddingEach(
            Backgrounds.background(
                Paddings.paddingSymmetric(Modifier.Companion, 0f, DpValues.dp(8f), 1),
                backgroundColor
            ),
            0f, DpValues.dp(12f), 0f, 0f, 13
        )
    )
    // Start of the outer column node, matched by the end calls at the bottom of this function. The
    // same sequence repeats for every row, column and box below: the measure policy and three
    // composition locals are read first, then the node is created or reused.
    composer.startReplaceableGroup(-483455358)
    val containerPolicy = ColumnLayout.measurePolicy(Arrangements.top(), Alignments.start(), composer, 0)
    composer.startReplaceableGroup(-1323940314)
    val containerDensity = composer.consume(UiLocals.localDensity())
    val containerLayoutDirection = composer.consume(UiLocals.localLayoutDirection())
    val containerViewConfiguration = composer.consume(UiLocals.localViewConfiguration())
    val containerFactory = UiNode.nodeFactory()
    val containerContent = LayoutMaterializer.of(containerModifier)
    // Node creation only works with this applier type; any other applier goes to invalidApplier.
    if (composer.applier !is Applier) {
        ComposeUtils.invalidApplier()
    }
    composer.startReusableNode()
    // inserting is true the first time this slot is composed, so a new node is built; on later
    // passes the existing node is reused.
    if (composer.inserting) {
        composer.createNode(containerFactory)
    } else {
        composer.useNode()
    }
    // Properties are written only while reusing is disabled. Each NodeUpdater.set applies a value
    // only when it differs from what the node holds.
    composer.disableReusing()
    val containerUpdater = NodeUpdater.of(composer)
    NodeUpdater.set(containerUpdater, containerPolicy, UiNode.setMeasurePolicy())
    NodeUpdater.set(containerUpdater, containerDensity, UiNode.setDensity())
    NodeUpdater.set(containerUpdater, containerLayoutDirection, UiNode.setLayoutDirection())
    NodeUpdater.set(containerUpdater, containerViewConfiguration, UiNode.setViewConfiguration())
    composer.enableReusing()
    // Applies the materialized modifier to the node just created or reused, before any children
    // are emitted into it.
    containerContent(SkippableUpdater.box(SkippableUpdater.of(composer)), composer, 0)
    composer.startReplaceableGroup(2058660585)
    composer.startReplaceableGroup(-1163856341)

    // Only the first FeedHeader in topic.elements is shown; any later headers are ignored. The
    // same first-only rule applies to posts and footers, while links, labels, actions and comments
    // are all rendered.
    val header = topic.elements.filterIsInstance<FeedHeader>().firstOrNull()
    composer.startReplaceableGroup(1549740846)
    // The group is opened even when there is no header, so the slot layout stays the same whether
    // or not the header exists.
    if (header != null) {
        FeedHeaderView.feedHeader(header, click, composer, changed and 0x70 or 8)
    }
    composer.endReplaceableGroup()

    val post = topic.elements.filterIsInstance<FeedPost>().firstOrNull()
    composer.startReplaceableGroup(1549740959)
    // Everything up to the matching end of this branch is skipped when the topic has no FeedPost.
    // That includes the author row, media box and body.
    if (post != null) {
        // Post header row
        val postRowModifier = Clickables.clickable(
            Paddings.paddingSymmetric(Modifier.Companion, DpValues.dp(16f), 0f, 2),
            false, null, null, { click(post.trackingKey, post.script) }, 7
        )
        // Header row of the post. A tap anywhere on it calls click with the post's trackingKey and
        // script, the same target as the body row.
        composer.startReplaceableGroup(693286680)
        val postRowPolicy = RowLayout.measurePolicy(Arrangements.start(), Alignments.centerVertically(), composer, 48)
        composer.startReplaceableGroup(-1323940314)
        val postRowDensity = composer.consume(UiLocals.localDensity())
        val postRowLayoutDirection = composer.consume(UiLocals.localLayoutDirection())
        val postRowViewConfiguration = composer.consume(UiLocals.localViewConfiguration())
        val postRowFactory = UiNode.nodeFactory()
        val postRowContent = LayoutMaterializer.of(postRowModifier)
        if (composer.applier !is Applier) {
            ComposeUtils.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(postRowFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val postRowUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(postRowUpdater, postRowPolicy, UiNode.setMeasurePolicy())
        NodeUpdater.set(postRowUpdater, postRowDensity, UiNode.setDensity())
        NodeUpdater.set(postRowUpdater, postRowLayoutDirection, UiNode.setLayoutDirection())
        NodeUpdater.set(postRowUpdater, postRowViewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()
        postRowContent(SkippableUpdater.box(SkippableUpdater.of(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-678309503)

        val headerColumnArrangement = Arrangements.spaceBetween()
        val headerColumnModifier = Sizes.fillSize(Modifier.Companion)
        composer.startReplaceableGroup(-483455358)
        // Column inside the header row that fills the available size and spreads the author line
        // and caption with spaceBetween.
        val headerColumnPolicy = ColumnLayout.measurePolicy(headerColumnArrangement, Alignments.start(), composer, 6)
        composer.startReplaceableGroup(-1323940314)
        val headerColumnDensity = composer.consume(UiLocals.localDensity())
        val headerColumnLayoutDirection = composer.consume(UiLocals.localLayoutDirection())
        val headerColumnViewConfiguration = composer.consume(UiLocals.localViewConfiguration())
        val headerColumnFactory = UiNode.nodeFactory()
        val headerColumnContent = LayoutMaterializer.of(headerColumnModifier)
        if (composer.applier !is Applier) {
            ComposeUtils.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(headerColumnFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val headerColumnUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(headerColumnUpdater, headerColumnPolicy, UiNode.setMeasurePolicy())
        NodeUpdater.set(headerColumnUpdater, headerColumnDensity, UiNode.setDensity())
        NodeUpdater.set(headerColumnUpdater, headerColumnLayoutDirection, UiNode.setLayoutDirection())
        NodeUpdater.set(headerColumnUpdater, headerColumnViewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()
        headerColumnContent(SkippableUpdater.box(SkippableUpdater.of(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1163856341)

        // Author line built from three styled segments
        composer.startReplaceableGroup(-2072641054)
        // The author line needs a non-empty authorName. Action and subject are added only when
        // non-empty, each with a leading space. Example: author "Sam", action "liked", subject ""
        // gives "Sam liked", with "Sam" in bold.
        if (!post.authorName.isNullOrEmpty()) {
            val builder = AnnotatedText.Builder(0.toByte())
            // pushStyle returns a stack index that must be popped. The finally block ensures the
            // style is popped even if the append throws, so the next segment does not inherit it.
            val authorIndex = builder.pushStyle(
                SpanStyle(topicStyle.color, ComposeUtils.sp(14), FontWeights.bold(), null, null,
                    null, null, 0L, null, null, null, 0L, null, null, 16376)
            )
            try {
                builder.append(post.authorName ?: "")
            } finally {
                builder.pop(authorIndex)
            }
            // The middle segment uses normal weight, so the action text stands apart from the bold
            // author and subject around it.
            val actionIndex = builder.pushStyle(
                SpanStyle(topicStyle.color, ComposeUtils.sp(14), FontWeights.normal(), null, null,
                    null, null, 0L, null, null, null, 0L, null, null, 16376)
            )
            try {
                val action = post.headerDetail?.action?.takeIf { it.isNotEmpty() }?.let { " $it" }
                builder.append(action ?: "")
            } finally {
                builder.pop(actionIndex)
            }
            val subjectIndex = builder.pushStyle(
                SpanStyle(topicStyle.color, ComposeUtils.sp(14), FontWeights.bold(), null, null,
                    null, null, 0L, null, null, null, 0L, null, null, 16376)
            )
            try {
                val subject = post.headerDetail?.subject?.takeIf { it.isNotEmpty() }?.let { " $it" }
                builder.append(subject ?: "")
            } finally {
                builder.pop(subjectIndex)
            }
            // All three segments are drawn as one annotated string, so they wrap as a single
            // paragraph.
            Texts.annotatedText(builder.toAnnotatedString(), null, textColor, 0L, null,
                null, null, 0L, null, null, 0L, 0, false, 0, null, null, null, composer, 0, 0, 131066)
        }
        composer.endReplaceableGroup()
        // An empty caption is treated like a missing one, so no empty text node is emitted.
        val caption = post.caption?.takeIf { it.isNotEmpty() }
        composer.startReplaceableGroup(1549743186)
        if (caption != null) {
            // The caption style copies topicStyle with textColor at 12 sp; the call also passes
            // bold weight separately.
            val captionStyle = TextStyle.copyOf(topicStyle,
                textColor, ComposeUtils.sp(12), null, null, null,
                null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262140)
            Texts.text(caption, null, textColor, 0L, null,
                FontWeights.bold(),
                null, 0L, null, null, 0L, 0, false, 0, null, captionStyle, composer, 196608, 0, 32730)
        }
        composer.endReplaceableGroup()
        // Closes the header column, then the header row, with the same group and node calls in
        // reverse order of opening.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()

        // Media area: image/video, placeholder, or live stream
        val mediaBoxModifier = Sizes.fillWidth(Modifier.Companion)
        // Box that fills the width, with children aligned top-start. Later children are drawn over
        // earlier ones, so the live stream sits on top of the media.
        composer.startReplaceableGroup(733328855)
        val mediaBoxPolicy = BoxLayout.measurePolicy(Alignments.topStart(), false, composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val mediaBoxDensity = composer.consume(UiLocals.localDensity())
        val mediaBoxLayoutDirection = composer.consume(UiLocals.localLayoutDirection())
        val mediaBoxViewConfiguration = composer.consume(UiLocals.localViewConfiguration())
        val mediaBoxFactory = UiNode.nodeFactory()
        val mediaBoxContent = LayoutMaterializer.of(mediaBoxModifier)
        if (composer.applier !is Applier) {
            ComposeUtils.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(mediaBoxFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val mediaBoxUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(mediaBoxUpdater, mediaBoxPolicy, UiNode.setMeasurePolicy())
        NodeUpdater.set(mediaBoxUpdater, mediaBoxDensity, UiNode.setDensity())
        NodeUpdater.set(mediaBoxUpdater, mediaBoxLayoutDirection, UiNode.setLayoutDirection())
        NodeUpdater.set(mediaBoxUpdater, mediaBoxViewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()
        mediaBoxContent(SkippableUpdater.box(SkippableUpdater.of(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-2137368960)
        val boxScope = BoxScopeImpl.INSTANCE
        val imageUrl = post.imageUrl
        composer.startReplaceableGroup(2078627798)
        // Media is emitted for any non-null imageUrl, and the stream URL and stream info go with
        // it.
        if (imageUrl != null) {
            MediaView.media(imageUrl, post.streamUrl, post.streamInfo, post.mediaInfo, false, composer, 0, 16)
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(2078628108)
        // Placeholder case: a stream exists but there is no image. An imageUrl of null or "" with
        // a non-empty streamUrl gives the 16:9 box instead.
        if (!post.streamUrl.isNullOrEmpty() && post.imageUrl.isNullOrEmpty()) {
            // 16:9 placeholder while only a stream is available
            BoxLayout.box(
                AspectRatios.aspectRatio(
                    Sizes.fillWidth(
                        Backgrounds.background(
                            Paddings.paddingEach(Modifier.Companion, 0f, DpValues.dp(8f), 0f, 0f, 13),
                            ColorValues.placeholderColor()
                        )
                    ),
                    1.7777778f
                ),
                composer, 0
            )
        }
        composer.endReplaceableGroup()
        // True only when activeTopicId equals this topic's id; in a list, at most the topic whose
        // id matches is active.
        val activeState = ComposeUtils.derivedStateOf { activeTopicId == topic.id }
        // The stream URL is kept only while this topic is active. Inactive topics mount no
        // LiveStreamView and show only the media or the placeholder.
        val liveStreamUrl = post.streamUrl?.takeIf { isActive(activeState) }
        composer.startReplaceableGroup(1549744490)
        if (liveStreamUrl != null) {
            // boxScope lets the live stream align itself within the media box. onLiveStreamEvent
            // is passed through unchanged for the stream to report events.
            LiveStreamView.liveStream(boxScope, isActive(activeState), topic.id, liveStreamUrl,
                post.streamInfo, onLiveStreamEvent, composer,
                changed shl 9 and 0x70000 or 6)
        }
        composer.endReplaceableGroup()
        // Closes the media box groups and node, mirroring the opening sequence at its start.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()

        // Post body row
        val bodyRowModifier = Clickables.clickable(
            Paddings.paddingSymmetric(Modifier.Companion, DpValues.dp(16f), 0f, 2),
            false, null, null, { click(post.trackingKey, post.script) }, 7
        )
        // Body row, clickable with the same trackingKey and script as the header row.
        composer.startReplaceableGroup(693286680)
        val bodyRowPolicy = RowLayout.measurePolicy(Arrangements.start(), Alignments.centerVertically(), composer, 48)
        composer.startReplaceableGroup(-1323940314)
        val bodyRowDensity = composer.consume(UiLocals.localDensity())
        val bodyRowLayoutDirection = composer.consume(UiLocals.localLayoutDirection())
        val bodyRowViewConfiguration = composer.consume(UiLocals.localViewConfiguration())
        val bodyRowFactory = UiNode.nodeFactory()
        val bodyRowContent = LayoutMaterializer.of(bodyRowModifier)
        if (composer.applier !is Applier) {
            ComposeUtils.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(bodyRowFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val bodyRowUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(bodyRowUpdater, bodyRowPolicy, UiNode.setMeasurePolicy())
        NodeUpdater.set(bodyRowUpdater, bodyRowDensity, UiNode.setDensity())
        NodeUpdater.set(bodyRowUpdater, bodyRowLayoutDirection, UiNode.setLayoutDirection())
        NodeUpdater.set(bodyRowUpdater, bodyRowViewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()
        bodyRowContent(SkippableUpdater.box(SkippableUpdater.of(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-678309503)

        val bodyColumnArrangement = Arrangements.spaceBetween()
        val bodyColumnModifier = Sizes.fillSize(Modifier.Companion)
        composer.startReplaceableGroup(-483455358)
        val bodyColumnPolicy = ColumnLayout.measurePolicy(bodyColumnArrangement, Alignments.start(), composer, 6)
        composer.startReplaceableGroup(-1323940314)
        val bodyColumnDensity = composer.consume(UiLocals.localDensity())
        val bodyColumnLayoutDirection = composer.consume(UiLocals.localLayoutDirection())
        val bodyColumnViewConfiguration = composer.consume(UiLocals.localViewConfiguration())
        val bodyColumnFactory = UiNode.nodeFactory()
        val bodyColumnContent = LayoutMaterializer.of(bodyColumnModifier)
        if (composer.applier !is Applier) {
            ComposeUtils.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(bodyColumnFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val bodyColumnUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(bodyColumnUpdater, bodyColumnPolicy, UiNode.setMeasurePolicy())
        NodeUpdater.set(bodyColumnUpdater, bodyColumnDensity, UiNode.setDensity())
        NodeUpdater.set(bodyColumnUpdater, bodyColumnLayoutDirection, UiNode.setLayoutDirection())
        NodeUpdater.set(bodyColumnUpdater, bodyColumnViewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()
        bodyColumnContent(SkippableUpdater.box(SkippableUpdater.of(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1163856341)

        // Expanded state is remembered per topic id
        val topicId = topic.id
        // The state is remembered in the slot table and rebuilt only when topic.id changes or
        // nothing is stored yet. The seed is post.textExpanded, and a user's expansion survives
        // recomposition of the same topic.
        composer.startReplaceableGroup(1157296644)
        val topicChanged = composer.changed(topicId)
        var textState = composer.rememberedValue()
        if (topicChanged || textState === Composer.empty()) {
            textState = ComposeUtils.mutableStateOf(post.textExpanded, null)
            composer.updateRememberedValue(textState)
        }
        composer.endReplaceableGroup()
        val expandedState = textState as MutableState<Boolean>
        val bodyColor = ComposeUtils.colorFromInt(ThemeHelper.getInstance().getPrimaryTextColor())
        // While collapsed, text longer than 200 characters is cut to its first 200 characters plus
        // "...". A 250-character text shows 203 characters; exactly 200 stays whole, and a null
        // text shows as "".
        val bodyText = if (isExpanded(expandedState)) {
            post.text ?: ""
        } else {
            (post.text ?: "").let { if (it.length > 200) it.substring(0, 200) + "..." else it }
        }
        val bodyStyle = TextStyle(textColor,
            ComposeUtils.sp(14), null, null, null, null,
            null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262140)
        // A hashtag is matched on both tag and position, so repeated tags resolve to their own
        // entries; the first match wins. A hit calls click with the fixed key "feed_hashtag", and
        // a tag with no script does nothing.
        val onHashtagClick: (String, Int) -> Unit = { tag, position ->
            val hashtag = post.hashtags.firstOrNull { it.tag == tag && it.position == position }
            val script = hashtag?.script
            if (script != null) {
                click("feed_hashtag", script)
            }
        }
        // Draws the possibly truncated body with the post's full hashtag list and the click
        // handler above, under a 4 dp top padding.
        HashtagTextView.hashtagText(bodyText,
            Paddings.paddingEach(Modifier.Companion, 0f, DpValues.dp(4f), 0f, 0f, 13),
            bodyColor, 0L, 0L, null,
            null, null, 0L, null, null, 0L, 0, false, 0, null, bodyStyle,
            post.hashtags,
            onHashtagClick, null, composer, 48, 16777216,
            589816)
        // The expand link appears only while collapsed. Once it is tapped the state becomes true,
        // and nothing in this function sets it back to false.
        if (!isExpanded(expandedState)) {
            // The label text comes from the Localizer key "feed.text_expand", so its wording
            // depends on the active translations.
            val expandLabel = Localizer.getInstance().translate("feed.text_expand")
            val expandFontSize = ComposeUtils.sp(12)
            val expandColor = ComposeUtils.colorFromInt(ThemeHelper.getInstance().getPrimaryTextColor())
            // The click lambda is remembered and rebuilt only when a different state object is
            // passed in, so a new lambda is not created on every recomposition.
            composer.startReplaceableGroup(1157296644)
            val stateChanged = composer.changed(expandedState)
            var onExpand = composer.rememberedValue()
            if (stateChanged || onExpand === Composer.empty()) {
                onExpand = { expandText(expandedState) }
                composer.updateRememberedValue(onExpand)
            }
            composer.endReplaceableGroup()
            Texts.text(expandLabel,
                Paddings.paddingEach(
                    Clickables.clickable(Modifier.Companion, false, null, null, onExpand as () -> Unit, 7),
                    0f, DpValues.dp(8f), 0f, 0f, 13),
                expandColor, expandFontSize, null, null,
                null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3072, 0, 65520)
        }
        // Closes the body column, then the body row, in reverse order of opening.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
    // Ends the post group opened before the FeedPost check, whether or not a post was drawn.
    composer.endReplaceableGroup()

    // Link cards
    composer.startReplaceableGroup(1549746856)
    // One 64 dp-high card per FeedLink, in element order; each tap reports that link's own
    // trackingKey and script.
    for (link in topic.elements.filterIsInstance<FeedLink>()) {
        // Modifier calls nest inside out, so the 16/12/16 dp padding sits outside the card. Width,
        // height, click area, rounded translucent background and the halved inner padding then
        // apply in that order inside it.
        val linkRowModifier = Paddings.paddingAll(
            Backgrounds.backgroundWithShape(
                Clickables.clickable(
                    Sizes.height(
                        Sizes.fillWidth(
                            Paddings.paddingEach(Modifier.Companion,
                                DpValues.dp(16f), DpValues.dp(12f), DpValues.dp(16f), 0f, 8)
                        ),
                        DpValues.dp(64f)
                    ),
                    false, null, null, { click(link.trackingKey, link.script) }, 7
                ),
                ColorValues.withAlpha(ComposeUtils.colorResource(2131099805, composer), 0.75f),
                Shapes.roundedCorner(DpValues.dp(8f))
            ),
            DpValues.dp(feedTopicPadding / 2f)
        )
        composer.startReplaceableGroup(693286680)
        val linkRowPolicy = RowLayout.measurePolicy(Arrangements.start(), Alignments.centerVertically(), composer, 54)
        composer.startReplaceableGroup(-1323940314)
        val linkRowDensity = composer.consume(UiLocals.localDensity())
        val linkRowLayoutDirection = composer.consume(UiLocals.localLayoutDirection())
        val linkRowViewConfiguration = composer.consume(UiLocals.localViewConfiguration())
        val linkRowFactory = UiNode.nodeFactory()
        val linkRowContent = LayoutMaterializer.of(linkRowModifier)
        if (composer.applier !is Applier) {
            ComposeUtils.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(linkRowFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val linkRowUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(linkRowUpdater, linkRowPolicy, UiNode.setMeasurePolicy())
        NodeUpdater.set(linkRowUpdater, linkRowDensity, UiNode.setDensity())
        NodeUpdater.set(linkRowUpdater, linkRowLayoutDirection, UiNode.setLayoutDirection())
        NodeUpdater.set(linkRowUpdater, linkRowViewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()
        linkRowContent(SkippableUpdater.box(SkippableUpdater.of(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-678309503)
        // The thumbnail appears only for a non-empty imageUrl; it is resolved through ImageUrls
        // first and drawn at 48 dp square.
        val linkImageUrl = link.imageUrl?.takeIf { it.isNotEmpty() }
        composer.startReplaceableGroup(2078631702)
        if (linkImageUrl != null) {
            val resolvedUrl = ImageUrls.resolve(linkImageUrl, null, false, 6)
            composer.startReplaceableGroup(1998134191)
            // The painter is remembered in its own group, so image loading is not restarted on
            // each recomposition.
            val painter = ComposeUtils.rememberImagePainter(resolvedUrl, composer)
            composer.endReplaceableGroup()
            Images.image(painter,
                null,
                Sizes.size(Modifier.Companion, DpValues.dp(48f)), null, null, 0f, null, composer,
                432, 120)
        }
        composer.endReplaceableGroup()
        // Column beside the thumbnail holding the title and description.
        composer.startReplaceableGroup(-483455358)
        val linkColumnModifier = Modifier.Companion
        val linkColumnPolicy = ColumnLayout.measurePolicy(Arrangements.top(), Alignments.start(), composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val linkColumnDensity = composer.consume(UiLocals.localDensity())
        val linkColumnLayoutDirection = composer.consume(UiLocals.localLayoutDirection())
        val linkColumnViewConfiguration = composer.consume(UiLocals.localViewConfiguration())
        val linkColumnFactory = UiNode.nodeFactory()
        val linkColumnContent = LayoutMaterializer.of(linkColumnModifier)
        if (composer.applier !is Applier) {
            ComposeUtils.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(linkColumnFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val linkColumnUpdater = NodeUpdater.of(composer)
        NodeUpdater.set(linkColumnUpdater, linkColumnPolicy, UiNode.setMeasurePolicy())
        NodeUpdater.set(linkColumnUpdater, linkColumnDensity, UiNode.setDensity())
        NodeUpdater.set(linkColumnUpdater, linkColumnLayoutDirection, UiNode.setLayoutDirection())
        NodeUpdater.set(linkColumnUpdater, linkColumnViewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()
        linkColumnContent(SkippableUpdater.box(SkippableUpdater.of(composer)), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1163856341)
        val linkTitle = link.title?.takeIf { it.isNotEmpty() }
        composer.startReplaceableGroup(-2072634591)
        // The title is limited to one line and cut with an ellipsis, so the card keeps its fixed
        // height.
        if (linkTitle != null) {
            val titleFontSize = ComposeUtils.sp(16)
            Texts.text(linkTitle, null, 0L, titleFontSize, null, null,
                null, 0L, null, null, 0L,
                TextOverflows.ellipsis(), false, 1, null,
                null, composer, 3072, 3120, 55286)
        }
        composer.endReplaceableGroup()
        val linkDescription = link.description?.takeIf { it.isNotEmpty() }
        // The description goes through TextFormatting.format before it is shown, at 12 sp.
        if (linkDescription != null) {
            val formattedDescription = TextFormatting.format(linkDescription)
            Texts.text(formattedDescription, null, 0L,
                ComposeUtils.sp(12), null, null, null,
                0L, null, null, 0L, 0, false, 0, null, null, composer, 3072, 0, 65526)
        }
        // Closes the text column, then the card row, in reverse order of opening.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
    // Ends the group that wraps the whole link loop.
    composer.endReplaceableGroup()

    // Label row
    val labelRowModifier = Paddings.paddingEach(Modifier.Companion,
        DpValues.dp(16f), DpValues.dp(12f), DpValues.dp(16f), 0f, 8)
    // One row that holds every FeedLabel in turn, starting 12 dp below the cards.
    composer.startReplaceableGroup(693286680)
    val labelRowPolicy = RowLayout.measurePolicy(Arrangements.start(), Alignments.centerVertically(), composer, 48)
    composer.startReplaceableGroup(-1323940314)
    val labelRowDensity = composer.consume(UiLocals.localDensity())
    val labelRowLayoutDirection = composer.consume(UiLocals.localLayoutDirection())
    val labelRowViewConfiguration = composer.consume(UiLocals.localViewConfiguration())
    val labelRowFactory = UiNode.nodeFactory()
    val labelRowContent = LayoutMaterializer.of(labelRowModifier)
    if (composer.applier !is Applier) {
        ComposeUtils.invalidApplier()
    }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(labelRowFactory)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    val labelRowUpdater = NodeUpdater.of(composer)
    NodeUpdater.set(labelRowUpdater, labelRowPolicy, UiNode.setMeasurePolicy())
    NodeUpdater.set(labelRowUpdater, labelRowDensity, UiNode.setDensity())
    NodeUpdater.set(labelRowUpdater, labelRowLayoutDirection, UiNode.setLayoutDirection())
    NodeUpdater.set(labelRowUpdater, labelRowViewConfiguration, UiNode.setViewConfiguration())
    composer.enableReusing()
    labelRowContent(SkippableUpdater.box(SkippableUpdater.of(composer)), composer, 0)
    composer.startReplaceableGroup(2058660585)
    composer.startReplaceableGroup(-678309503)
    composer.startReplaceableGroup(1549748553)
    for (label in topic.elements.filterIsInstance<FeedLabel>()) {
        // A fixed color is passed through the resolver with the Foreground2 role, so the contrast
        // palette can adjust it for each label.
        val labelColor = ContrastColorResolver.resolve(composer.consume(ThemeLocals.contrastPalette()),
            ComposeUtils.colorFromLong(4286414978L),
            ContrastModeColor.Foreground2, null)
        // Each label gets click and a bold style in that color.
        FeedLabelView.label(label,
            click,
            TextStyle(labelColor, 0L, FontWeights.bold(), null, null, null, null, 0L, null, null, null,
                0L, null, null, null, null, 0L, null, 262138), composer, changed and 0x70 or 8)
    }
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    // Divider color resolved through the palette with the Background5 role.
    val dividerColor = ContrastColorResolver.resolve(composer.consume(ThemeLocals.contrastPalette()),
        ComposeUtils.colorFromLong(4292730333L),
        ContrastModeColor.Background5, null)
    Dividers.divider(Paddings.paddingEach(Modifier.Companion,
        DpValues.dp(16f), DpValues.dp(12f), DpValues.dp(16f), 0f, 8), dividerColor, 0f, 0f, composer, 0, 12)

    // Action row
    val actionRowModifier = Paddings.paddingEach(Modifier.Companion,
        DpValues.dp(16f), DpValues.dp(12f), DpValues.dp(16f), 0f, 8)
    // Action row; all FeedAction elements sit side by side in it.
    composer.startReplaceableGroup(693286680)
    val actionRowPolicy = RowLayout.measurePolicy(Arrangements.start(), Alignments.centerVertically(), composer, 48)
    composer.startReplaceableGroup(-1323940314)
    val actionRowDensity = composer.consume(UiLocals.localDensity())
    val actionRowLayoutDirection = composer.consume(UiLocals.localLayoutDirection())
    val actionRowViewConfiguration = composer.consume(UiLocals.localViewConfiguration())
    val actionRowFactory = UiNode.nodeFactory()
    val actionRowContent = LayoutMaterializer.of(actionRowModifier)
    if (composer.applier !is Applier) {
        ComposeUtils.invalidApplier()
    }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(actionRowFactory)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    val actionRowUpdater = NodeUpdater.of(composer)
    NodeUpdater.set(actionRowUpdater, actionRowPolicy, UiNode.setMeasurePolicy())
    NodeUpdater.set(actionRowUpdater, actionRowDensity, UiNode.setDensity())
    NodeUpdater.set(actionRowUpdater, actionRowLayoutDirection, UiNode.setLayoutDirection())
    NodeUpdater.set(actionRowUpdater, actionRowViewConfiguration, UiNode.setViewConfiguration())
    composer.enableReusing()
    actionRowContent(SkippableUpdater.box(SkippableUpdater.of(composer)), composer, 0)
    composer.startReplaceableGroup(2058660585)
    composer.startReplaceableGroup(-678309503)
    val rowScope = RowScopeImpl.INSTANCE
    composer.startReplaceableGroup(1549749544)
    for (action in topic.elements.filterIsInstance<FeedAction>()) {
        // rowScope is passed so each action can use row-specific modifiers.
        FeedActionView.action(rowScope, action, click, composer, changed shl 3 and 0x380 or 0x46)
    }
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    val footer = topic.elements.filterIsInstance<FeedFooter>().firstOrNull()
    composer.startReplaceableGroup(1549749686)
    if (footer != null) {
        // The footer is drawn only when present and receives the shared click handler.
        FeedFooterView.footer(footer, click, composer, changed and 0x70 or 8)
    }
    composer.endReplaceableGroup()

    // Comments; only the last one may be marked
    val comments = topic.elements.filterIsInstance<FeedComment>().toList()
    composer.startReplaceableGroup(1549749952)
    // Example: with three comments and styleOnePostOnly true, only index 2 gets true; with
    // styleOnePostOnly false, none does. An empty list emits nothing.
    comments.forEachIndexed { index, comment ->
        FeedCommentView.comment(comment,
            click, false, styleOnePostOnly && index == comments.lastIndex,
            topic.layoutInfo, composer, changed and 0x70 or 0x8008, 4)
    }
    composer.endReplaceableGroup()
    // Unlike the upper divider, this color is used as given, without going through the contrast
    // palette.
    val bottomDividerColor = ComposeUtils.colorFromLong(4292730333L)
    Dividers.divider(Paddings.paddingEach(Modifier.Companion,
        0f, DpValues.dp(12f), 0f, 0f, 13), bottomDividerColor, 0f, 0f,
        composer, 54, 12)
    // Closes the outer column opened at the start, which leaves only the restart group open.
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    // endRestartGroup closes the restart group. The scope it returns may be null, and when it is
    // null no restart lambda is registered.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // Recomposition calls FeedTopic again with the already resolved click lambda, the same
        // defaults and changed with its lowest bit set.
        scope.updateScope { nextComposer: Composer, _: Int ->
            FeedTopic(topic, click, onLiveStreamEvent, activeTopicId, styleOnePostOnly,
                nextComposer, changed or 1, defaults)
        }
    }
}

/**
 * Reading value during composition subscribes the calling scope, so setting the state through
 * expandText causes a recomposition.
 */
private fun isExpanded(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Reads the derived state, so the surrounding code follows changes to whether this topic is
 * active.
 */
private fun isActive(state: State<Boolean>): Boolean {
    return state.value
}

/**
 * Only ever sets true; it is the single path from collapsed to expanded body text.
 */
fun expandText(state: MutableState<Boolean>) {
    state.value = true
}
