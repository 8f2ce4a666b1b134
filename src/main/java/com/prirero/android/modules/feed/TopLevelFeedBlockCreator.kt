/*
 * Binds a top-level feed entry's content into a shared view holder, including its text, poster
 * line, video, nested inline blocks, attachments, popup menu and rows of app-script action
 * buttons. setupBlockView fills the supplementary text, stops any playback and rebuilds the inline
 * children. It reuses inline creators kept in cachedBlockCreators and can prepend earlier children
 * through a "load previous" label, guarded by the isLoading flag. Subclasses call setupPostParts
 * after their own fields, and applyBottomPadding must come last because it reads visibility set by
 * the footer and inner-block steps. FeedViewHolder also acts as playback controls, and counts as
 * playable only when at least 85% of its video frame is on screen.
 */
package com.prirero.android.modules.feed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import com.fasterxml.jackson.databind.ObjectMapper
import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.FeedAttachment
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.data.FeedContextualMenu
import com.prirero.android.modules.feed.data.FeedContextualMenuAction
import com.prirero.android.modules.feed.data.TopLevelFeedContent
import com.prirero.android.modules.feed.toolbar.FooterToolbarAction
import com.prirero.android.modules.feed.toolbar.FooterToolbarLabel
import com.prirero.android.modules.feed.toolbar.FooterToolbarText
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.launch
import o.ErrorReporter
import app.OkHttpImageLoader
import o.ServiceLocator
import o.ErrorLogger
import o.PlaybackControls as PlayableView
import shared.ReportMissingThemeCodeContract
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import o.VideoPlayerView
import com.prirero.android.models.block.MultipleActionBlockData.Actions
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import shared.activityOf
import shared.applyStyle
import shared.clearStyle
import shared.destroyPlayer
import shared.hide
import shared.insertSpacer
import shared.show
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children

/**
 * Generic over the content type C and holder type H. contrastModeHelper defaults to the
 * ServiceLocator instance. Whenever its appearance is not Default, text, stroke and background
 * colors come from it instead of the block theme.
 */
abstract class TopLevelFeedBlockCreator<C : TopLevelFeedContent, H : TopLevelFeedBlockCreator.FeedViewHolder>(
        private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
    ) : BaseFeedBlockCreator<C, H>() {

    /**
     * Inline creators from the last createInnerBlocks run. A later run reuses any creator whose
     * isFromBlockInfo matches a new BlockInfo, then replaces the whole list. Creators not reused
     * drop out and are no longer unregistered by unregisterFromChanges.
     */
    protected var cachedBlockCreators: MutableList<InlineBlockCreator> = mutableListOf()
    /**
     * Set when the load-previous label is tapped and cleared when a page of earlier blocks
     * arrives. Further taps are ignored while it is true.
     */
    private var isLoading = false
    /**
     * Exposes isLoading so loadPreviousBlocksFor can clear it on the creator it was given.
     */
    internal var loading: Boolean
        get() = isLoading
        set(value) { isLoading = value }
    /**
     * Next id handed to createNewBlockView. It is reset to 1 on each rebuild and advanced only for
     * newly created inline blocks, so reused creators keep the ids they already had.
     */
    var viewId = 1

    /**
     * Typed views of the base class's viewHolder, blockContent and actions, used throughout so
     * each method needs no cast.
     */
    private val feedHolder: FeedViewHolder
        get() = viewHolder

    private val feedContent: TopLevelFeedContent?
        get() = blockContent

    private val topLevelActions: MultipleActionBlockData<*>.Actions?
        get() = actions

    /**
     * Shows the supplementary text only when it is non-empty. The text is clickable only if
     * supplementary actions also exist. Then the holder is stopped so the video shows its
     * thumbnail, and the inline children are rebuilt. Returns this so it can be chained, as
     * createInnerBlocks does for new inline creators.
     */
    override fun setupBlockView(): TopLevelFeedBlockCreator<C, H> {
        super.setupBlockView()
        val content = feedContent
        val holder = feedHolder
        if (!content?.supplementaryText.isNullOrEmpty()) {
            holder.supplementaryText.visibility = View.VISIBLE
            holder.supplementaryText.text = content?.supplementaryText
            val supplementaryClickActions = topLevelActions?.supplementary
            if (supplementaryClickActions != null) {
                holder.supplementaryText
                    .setOnClickListener(AppScriptButtonClickListener(supplementaryClickActions))
                holder.supplementaryText.isClickable = true
            } else {
                holder.supplementaryText.isClickable = false
            }
        } else {
            holder.supplementaryText.visibility = View.GONE
            holder.supplementaryText.isClickable = false
        }
        // Resets playback to the thumbnail state. Video only plays again once the holder's start
        // is called.
        holder.stop()
        createInnerBlocks()
        return this
    }

    override fun themeBlockView(): TopLevelFeedBlockCreator<C, H> {
        return this
    }

    /**
     * Reload triggers cause no action at this level.
     */
    override fun onReloadTriggered() {}

    /**
     * Unregisters this block first, then each inline creator it currently holds.
     */
    override fun unregisterFromChanges() {
        super.unregisterFromChanges()
        cachedBlockCreators.forEach { it.unregisterFromChanges() }
    }

    /**
     * The URL is stored first, then the autoplay flag. Both steps return early when there is no
     * view holder.
     */
    fun setupVideoView() {
        setVideoUri()
        setVideoAutoPlay()
    }

    /**
     * Tries textColor through ThemeHelper.colorFor, and only if that yields null tries
     * defaultColor. It returns null when neither resolves. For example, parseColor("x", "#000000")
     * ends with whatever colorFor gives for "#000000".
     */
    fun parseColor(textColor: String?, defaultColor: String?): Int? {
        val themeHelper = ThemeHelper.instance()
        var color: Int? =
            themeHelper.colorFor(textColor)
        if (color == null) {
            color = themeHelper.colorFor(defaultColor)
        }
        return color
    }

    /**
     * Writes "<title> <preposition> <channel name>" into the given view, each part spanned with
     * the topic color. For a title "Poster", preposition "in" and channel "News" the text is
     * "Poster in News". With no channel, or a channel whose name is empty, only the colored title
     * is shown.
     */
    fun setupPaxNameAndFeedChannel(paxFullName: TextView) {
        val content = feedContent
        val posterName = content?.titleText
        val textTopicColor =
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) contrastModeHelper.colorFor(
                ContrastModeColor.Foreground1
            ) else textTopicColor
        val posterNameWithColor =
            SpannableString(posterName)
        // The span covers the whole title. A null title gives an end of 0, so nothing is colored.
        posterNameWithColor.setSpan(
            ForegroundColorSpan(textTopicColor),
            0,
            posterName?.length ?: 0,
            0
        )
        val feedChannel = content?.feedChannel
        if (feedChannel == null || feedChannel.name.isEmpty()) {
            paxFullName.text = posterNameWithColor
        } else {
            val feedChannelPhraseWithColor =
                SpannableString(feedChannel.preposition)
            feedChannelPhraseWithColor.setSpan(
                ForegroundColorSpan(textTopicColor),
                0,
                feedChannel.preposition.length,
                0
            )
            val feedChannelWithColor =
                SpannableString(feedChannel.name)
            feedChannelWithColor.setSpan(
                ForegroundColorSpan(textTopicColor),
                0,
                feedChannel.name.length,
                0
            )
            // TextUtils.concat keeps each part's span, which plain string concatenation would
            // drop.
            paxFullName.text = TextUtils.concat(
                posterNameWithColor,
                " ",
                feedChannelPhraseWithColor,
                " ",
                feedChannelWithColor
            )
        }
    }

    /**
     * Resolved on every read. Contrast mode wins. Otherwise a "text_color_topic" entry in the
     * block theme is parsed, with "#000000" as the fallback. Without that entry, defaultColor is
     * used.
     */
    val textTopicColor: Int
        get() {
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                return contrastModeHelper.colorFor(ContrastModeColor.Foreground1)
            }
            return if (hasTextColor()) {
                parseColor(
                    blockData.blockTheme.get(THEME_TEXT_COLOR_TOPIC_KEY).asText(),
                    DEFAULT_BLACK_TEXT_COLOR
                )!!
            } else {
                defaultColor
            }
        }

    /**
     * Open so subclasses can decide whether the theme's topic color applies.
     */
    open fun hasTextColor(): Boolean {
        return blockData.blockTheme.has(THEME_TEXT_COLOR_TOPIC_KEY)
    }

    /**
     * Reports the missing theme code on every read, then returns a fixed ARGB value.
     */
    private val defaultColor: Int
        get() {
            ReportMissingThemeCodeContract.reportMissing()
            return -15461356
        }

    /**
     * Stores the resolved video URL and id on the holder, where isPlayable, start and the expand
     * dialog read them. A null or empty URL clears the stored URL and hides the player view, so a
     * later start destroys the player instead of playing.
     */
    private fun setVideoUri() {
        if (viewHolder == null) {
            return
        }
        val content = feedContent
        val videoUrl = content?.videoUrl
        if (videoUrl != null && videoUrl.isNotEmpty()) {
            feedHolder.videoUrlWithPath = OkHttpImageLoader.resolveUrl(videoUrl)
            feedHolder.videoId = content?.videoId
            feedHolder.playerVideoView.visibility = View.VISIBLE
        } else {
            feedHolder.videoUrlWithPath = null
            feedHolder.playerVideoView.visibility = View.GONE
        }
    }

    /**
     * Copies the content's autoplay setting to the holder, where it picks the repeat mode when
     * playback starts. Missing content counts as false.
     */
    private fun setVideoAutoPlay() {
        if (viewHolder == null) {
            return
        }
        val feedViewHolder = feedHolder
        val feedContent = feedContent
        feedViewHolder.isAutoPlayVideo = feedContent != null && feedContent.isAutoPlayVideo
    }

    /**
     * True only when a loadPrevious action exists and the content has a previousPage. Either one
     * alone is not enough.
     */
    private fun canLoadPrevious(): Boolean {
        if (topLevelActions?.loadPrevious == null) {
            return false
        }
        return feedContent?.let { it.previousPage != null } ?: false
    }

    /**
     * Rebuilds the inline area from scratch. For three blocks without load-previous, the order is
     * spacer, b0, spacer, b1, spacer, b2. With load-previous it is spacer, label, spacer, b0,
     * spacer, b1, spacer, b2. That is because the label brings its own spacers and the leading
     * spacer is then skipped. There is no spacer after the last block. No content or no inline
     * blocks hides the area.
     */
    override fun createInnerBlocks() {
        feedHolder.llInnerBlocks.removeAllViews()
        val inlineBlocks = feedContent?.inlineBlocks
        if (blockContent == null || inlineBlocks == null || inlineBlocks.isEmpty()) {
            feedHolder.llInnerBlocks.visibility = View.GONE
            return
        }
        feedHolder.llInnerBlocks.visibility = View.VISIBLE
        if (canLoadPrevious()) {
            addLoadPreviousButton(feedHolder.llInnerBlocks)
        }
        val newCachedBlocks: MutableList<InlineBlockCreator> =
            mutableListOf()
        viewId = 1
        inlineBlocks.forEachIndexed { index, blockInfo ->
            if (index == 0 && !canLoadPrevious()) {
                insertSpacer(feedHolder.llInnerBlocks, "")
            }
            // Reuses a cached creator for the same BlockInfo. Otherwise a new one is created, set
            // up, themed and registered for reload triggers in that order, and given the next
            // viewId.
            var blockCreator = getCachedBlockCreator(blockInfo)
            if (blockCreator == null) {
                blockCreator = blockInfo.newBlockCreator
                    .createNewBlockView(feedHolder.llInnerBlocks, viewId++).setupBlockView()
                    .themeBlockView().registerReloadTriggers()!! as InlineBlockCreator
            }
            val blockCreatorViewHolder =
                blockCreator.viewHolder
            val blockView = blockCreatorViewHolder.blockView
            // A reused view may still sit in a parent. An Android View can have only one parent,
            // and addView fails for a child that already has one.
            if (blockView.parent != null) {
                (blockView.parent!! as ViewGroup).removeView(blockView)
            }
            feedHolder.llInnerBlocks.addView(blockView)
            if (index < inlineBlocks.size - 1) {
                insertSpacer(feedHolder.llInnerBlocks, "")
            }
            newCachedBlocks.add(blockCreator)
        }
        // The cache is replaced only after every block is placed, so lookups during the loop still
        // see the previous run's creators.
        cachedBlockCreators.clear()
        cachedBlockCreators.addAll(newCachedBlocks)
    }

    /**
     * Returns the first cached creator reporting that it came from this BlockInfo, or null.
     */
    private fun getCachedBlockCreator(blockInfo: BlockInfo<*, *>?): InlineBlockCreator? {
        return cachedBlockCreators.firstOrNull { c -> c.isFromBlockInfo(blockInfo!!) }
    }

    /**
     * Builds a centered, full-width label with 4dp vertical padding, which is 8px at a density of
     * 2.0. It is tagged VIEW_TAG_LOAD_PREVIOUS_BLOCKS and framed by two spacers. A tap is ignored
     * while loading. Otherwise it switches the label to a translated loading text with a fixed
     * color and no background, then fetches the earlier page in a coroutine.
     */
    private fun addLoadPreviousButton(llInnerBlocks: LinearLayout) {
        val loadPreviousButtonLabel = TextView(feedHolder.blockView.context)
        applyStyle(
            loadPreviousButtonLabel,
            R.style.SocialFeed_Description
        )
        clearStyle(loadPreviousButtonLabel)
        loadPreviousButtonLabel.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        loadPreviousButtonLabel.gravity = Gravity.CENTER
        val paddingAsPixels = TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4.0f,
                loadPreviousButtonLabel.resources.displayMetrics
            ).toInt()
        loadPreviousButtonLabel.setPadding(0, paddingAsPixels, 0, paddingAsPixels)
        loadPreviousButtonLabel.tag = VIEW_TAG_LOAD_PREVIOUS_BLOCKS
        val loadPreviousButtonAction =
            topLevelActions?.loadPrevious
        loadPreviousButtonLabel.text = loadPreviousButtonAction?.label
        loadPreviousButtonLabel.setOnClickListener {
            if (isLoading) {
                return@setOnClickListener
            }
            isLoading = true
            loadPreviousButtonLabel.text = ServiceLocator.trHelper().translate("general.loading_data")
            loadPreviousButtonLabel.setTextColor(-6908266)
            loadPreviousButtonLabel.background = null
            ServiceLocator.applicationScope.launch {
                loadPreviousBlocksFor(this@TopLevelFeedBlockCreator)
            }
        }
        insertSpacer(feedHolder.llInnerBlocks, "")
        llInnerBlocks.addView(loadPreviousButtonLabel)
        insertSpacer(feedHolder.llInnerBlocks, "")
    }

    /**
     * Sends a copy of the loadPrevious params with "page" set to the content's previousPage. It
     * takes the first List<InlineBlockInfo> the app-script flow emits, and errors go to
     * LoadPreviousErrorHandler. With no action, no content or no emission it returns without
     * changing anything.
     */
    private suspend fun loadPreviousBlocksFor(creator: TopLevelFeedBlockCreator<*, *>) {
        val action = (creator.actions as Actions?)?.loadPrevious ?: return
        val content = creator.feedContent ?: return
        action.params = action.cloneParams().also { it["page"] = content.previousPage }
        val previousBlocks = ServiceLocator.appScriptsExecutor().executeAppScriptFlow<List<InlineBlockInfo>>(action)
            .catch(LoadPreviousErrorHandler(creator))
            .firstOrNull() ?: return
        creator.loading = false
        // Prepending at index 0 puts the earlier page above the blocks already shown, in the order
        // the script returned.
        content.inlineBlocks.addAll(0, previousBlocks)
        // The rebuild is posted to the block view, so it runs on the UI thread whatever thread the
        // coroutine resumed on. Existing blocks keep their creators through the cache.
        creator.feedHolder.blockView.post { creator.createInnerBlocks() }
    }

    /**
     * Reads both dimension resources and truncates them to whole pixels. The larger or smaller one
     * is picked by whether action rows are shown.
     */
    fun getBottomPadding(hasActions: Boolean): Int {
        val resources = feedHolder.itemView.context.resources
        val socialFeedPaddingBottomWithActionsAsPixels =
            resources.getDimension(R.dimen.social_feed_padding_bottom_with_actions)
                .toInt()
        val socialFeedPaddingBottomWithoutActionsAsPixels =
            resources.getDimension(R.dimen.social_feed_padding_bottom_without_actions)
                .toInt()
        return if (hasActions) socialFeedPaddingBottomWithActionsAsPixels else socialFeedPaddingBottomWithoutActionsAsPixels
    }

    /**
     * Empty text hides both the text and the show-more button. Text of up to 200 characters, or
     * any length once full text is requested, is shown whole. Longer text shows its first 200
     * characters plus "...", so 250 characters display as 203. The button then records
     * isShowFullText on the content and calls this method again with true. contentDescription
     * always holds the full text.
     */
    fun placeText(
        textToShow: String?,
        tvShortText: TextView,
        btnShowMore: TextView,
        supplementaryImage: View?,
        isShowingFullText: Boolean
    ) {
        if (textToShow.isNullOrEmpty()) {
            tvShortText.visibility = View.GONE
            btnShowMore.visibility = View.GONE
            return
        }
        tvShortText.visibility = View.VISIBLE
        tvShortText.text = textToShow
        tvShortText.contentDescription = textToShow
        if (isShowingFullText || textToShow.length <= ELLIPSIZE_MAX_CHARS) {
            btnShowMore.visibility = View.GONE
        } else {
            tvShortText.text = textToShow.substring(0, ELLIPSIZE_MAX_CHARS) + "..."
            btnShowMore.setTextColor(Themer.accentColor())
            btnShowMore.visibility = View.VISIBLE
            btnShowMore.setOnClickListener {
                feedContent?.isShowFullText = true
                placeText(textToShow, tvShortText, btnShowMore, supplementaryImage, true)
            }
        }
        // Links are applied to the text as displayed, which after truncation is shorter than the
        // full text. An IndexOutOfBoundsException from FeedHelper.applyLinks is logged, not
        // rethrown.
        try {
            val linksList =
                feedContent?.links
            val linkAppScript =
                topLevelActions?.links
            FeedHelper.applyLinks(tvShortText, linksList, linkAppScript)
        } catch (e: IndexOutOfBoundsException) {
            ErrorLogger.log(
                javaClass.simpleName, "Error while applying feed links: ", e
            )
        }
    }

    /**
     * Empties the footer container, builds a label styled for contrast mode, adds the footer
     * actions with the left-action result listener, and then makes the footer block visible.
     */
    fun addFooterBlockActions(feedToolbarActions: List<*>, llFooterBlock: ViewGroup) {
        cleanActionsContainer(llFooterBlock)
        val footerToolbarTextView =
            initFooterToolbarLabel(
                llFooterBlock.context
            )
        addFooterBlockAppScriptActions(
            footerToolbarTextView,
            feedToolbarActions,
            llFooterBlock
        )
        showFooterBlock()
    }

    /**
     * The context must be non-null. A contrast-mode text color is applied only when the appearance
     * is not Default.
     */
    fun initFooterToolbarLabel(context: Context?): FooterToolbarLabel {
        val footerToolbarTextView = FooterToolbarLabel(context!!)
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            footerToolbarTextView.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground1))
        }
        return footerToolbarTextView
    }

    /**
     * Footer-block buttons report results through the same shared left-action listener as the left
     * row.
     */
    fun addFooterBlockAppScriptActions(
        footerToolbar: FooterToolbarText?,
        feedToolbarActions: List<*>,
        llFooterBlock: ViewGroup?
    ) {
        addAppScriptActions(
            feedToolbarActions,
            llFooterBlock,
            mBlockLeftActionListener,
            footerToolbar
        )
    }

    /**
     * The container's visibility follows the list, and then it is emptied and refilled. Each
     * button gets a new FooterToolbarAction built from the container's context.
     */
    fun addLeftActions(leftActions: List<*>) {
        showOrHideActionContainer(leftActions, feedHolder.mLeftActions)
        cleanActionsContainer(feedHolder.mLeftActions)
        addLeftAppScriptActions(
            leftActions,
            feedHolder.mLeftActions,
            FooterToolbarAction(feedHolder.mLeftActions.context)
        )
    }

    fun addRightActions(rightActions: List<*>) {
        showOrHideActionContainer(rightActions, feedHolder.mRightActions)
        cleanActionsContainer(feedHolder.mRightActions)
        addRightAppScriptActions(
            rightActions,
            feedHolder.mRightActions,
            FooterToolbarAction(feedHolder.mRightActions.context)
        )
    }

    fun addLeftAppScriptActions(
        leftActions: List<*>,
        actionsContainer: ViewGroup?,
        initTextView: FooterToolbarText?
    ) {
        addAppScriptActions(
            leftActions,
            actionsContainer,
            mBlockLeftActionListener,
            initTextView
        )
    }

    fun addRightAppScriptActions(
        rightActionsList: List<*>,
        rLoGoToCourses: ViewGroup?,
        initTextView: FooterToolbarText?
    ) {
        addAppScriptActions(
            rightActionsList,
            rLoGoToCourses,
            mBlockRightActionListener,
            initTextView
        )
    }

    /**
     * Each entry may be any object Jackson can convert to an AppScriptButton, such as a parsed
     * map. Every button then adds itself to the container along with this block's holder,
     * BlockInfo and result listener. An empty list adds nothing.
     */
    fun addAppScriptActions(
        actionsList: List<*>,
        linearLayout: ViewGroup?,
        actionsListener: AppScriptButtonClickListener.OnResult?,
        initTextView: FooterToolbarText?
    ) {
        if (isActionListEmpty(actionsList)) {
            return
        }
        for (index in 0 until actionsList.size) {
            objectMapper.convertValue(actionsList[index], AppScriptButton::class.java)
                .addAction(linearLayout, viewHolder, getBlockInfo(), actionsListener, initTextView)
        }
    }

    /**
     * The old click listener is removed first, so none remains when there is no icon or no
     * supplementary action.
     */
    fun setupSupplementaryImage(supplementaryView: ImageView) {
        val content = feedContent
        val supplementaryImageUrl = content?.supplementaryIconUrl
        supplementaryView.setOnClickListener(null)
        if (!supplementaryImageUrl.isNullOrEmpty()) {
            supplementaryView.visibility = View.VISIBLE
            loadImage(supplementaryImageUrl, supplementaryView)
            val supplementaryClickActions = topLevelActions?.supplementary
            if (supplementaryClickActions != null) {
                supplementaryView.setOnClickListener(AppScriptButtonClickListener(supplementaryClickActions))
                supplementaryView.isClickable = true
            } else {
                supplementaryView.isClickable = false
            }
        } else {
            supplementaryView.visibility = View.GONE
            supplementaryView.isClickable = false
        }
    }

    /**
     * The menu icon shows only when a menu exists and has a non-empty icon URL. Clicks are wired
     * by the caller.
     */
    fun setupContextualMenu(
        contextualMenuIcon: ImageView,
        feedContextualMenu: FeedContextualMenu?
    ) {
        if (feedContextualMenu == null) {
            contextualMenuIcon.visibility = View.GONE
            return
        }
        val iconUrl = feedContextualMenu.iconUrl
        if (iconUrl.isNullOrEmpty()) {
            contextualMenuIcon.visibility = View.GONE
        } else {
            contextualMenuIcon.visibility = View.VISIBLE
            loadImage(iconUrl, contextualMenuIcon)
        }
    }

    /**
     * Sets up the footer block, then its separator line, then the left and right action rows, all
     * from the same actions object.
     */
    fun setupFooter(blockData: MultipleActionBlockData<*>, footerContainer: ViewGroup) {
        setupFooterBlock(blockData.actions, footerContainer)
        showOrHideFooterLineSeparator(blockData.actions)
        setupFooterActions(blockData.actions)
    }

    /**
     * When block actions exist, the footer block is filled from their footerBlock list and shown.
     * Otherwise the footer block is hidden.
     */
    fun setupFooterBlock(
        feedActions: MultipleActionBlockData<*>.Actions,
        footerBlockLayout: ViewGroup
    ) {
        val feedToolbarActions =
            feedActions.feedToolbarActions
        if (hasBlockActions(feedToolbarActions)) {
            addFooterBlockActions(feedToolbarActions.footerBlock, footerBlockLayout)
        } else {
            hideFooterBlock()
        }
    }

    fun showOrHideFooterLineSeparator(feedActions: MultipleActionBlockData<*>.Actions) {
        val feedToolbarActions =
            feedActions.feedToolbarActions
        if (hasFooterActions(feedToolbarActions)) {
            showFooterBlockLineSeparator()
        } else {
            hideFooterBlockLineSeparator()
        }
    }

    /**
     * There are three cases. When footer actions exist, the left row is stretched to full width
     * and filled with them, and the right row is left untouched. With neither footer nor block
     * actions, the classic left and right lists are used. With block actions only, neither row is
     * changed here.
     */
    fun setupFooterActions(feedActions: MultipleActionBlockData<*>.Actions) {
        val feedToolbarActions =
            feedActions.feedToolbarActions
        if (hasFooterActions(feedToolbarActions)) {
            expandLeftActionContainerLayout()
            addLeftActions(feedToolbarActions.footerActions)
        } else if (!hasBlockActions(feedToolbarActions)) {
            addLeftActions(feedActions.getLeftActions())
            addRightActions(feedActions.getRightActions())
        }
    }

    /**
     * The left row must sit in a ConstraintLayout. Its params are reassigned so the new width
     * takes effect.
     */
    fun expandLeftActionContainerLayout() {
        val llFeedLeftActionsLayoutParams =
            feedHolder.mLeftActions.layoutParams!! as ConstraintLayout.LayoutParams
        llFeedLeftActionsLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        llFeedLeftActionsLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        feedHolder.mLeftActions.layoutParams = llFeedLeftActionsLayoutParams
    }

    /**
     * An empty list hides both the toolbar and its separator. Otherwise both are shown, and the
     * container is emptied before new buttons are requested.
     */
    fun setupModeratorToolbar(moderatorFooterBlock: ViewGroup, actionsList: List<AppScriptButton>) {
        if (actionsList.isEmpty()) {
            moderatorFooterBlock.visibility = View.GONE
            hideModeratorBlockLineSeparator()
            return
        }
        moderatorFooterBlock.visibility = View.VISIBLE
        showModeratorBlockLineSeparator()
        cleanActionsContainer(moderatorFooterBlock)
        addModeratorButtons(moderatorFooterBlock, actionsList)
    }

    fun showModeratorBlockLineSeparator() {
        feedHolder.moderatorBarBlockLineSeparatorView.visibility = View.VISIBLE
    }

    fun hideModeratorBlockLineSeparator() {
        feedHolder.moderatorBarBlockLineSeparatorView.visibility = View.GONE
    }

    fun addModeratorButtons(footerViewGroup: ViewGroup, actionsList: List<AppScriptButton>) {
        val context = footerViewGroup.context
        // Icons load in any order: each button goes in at its action's place (its index as tag),
        // and a load begun before the container was filled again adds nothing.
        val buttons = Any()
        footerViewGroup.tag = buttons
        for ((index, appScriptButton) in actionsList.withIndex()) {
            OkHttpImageLoader.loadInternal(appScriptButton.iconUrl, context, target = object : OkHttpImageLoader.Companion.ImageLoadListener() {
                override fun onLoadingComplete(image: Drawable?) {
                    if (footerViewGroup.tag !== buttons) return
                    val moderatorButtonView = createModeratorButton(context, image?.toBitmap(), appScriptButton)
                    moderatorButtonView.tag = index
                    // For example, if loads for indexes 2, 0 and 1 finish in that order, 2 goes in
                    // at 0. Then 0 counts no smaller tags and goes in at 0, giving [0, 2]. Then 1
                    // counts one smaller tag and goes in at 1, giving [0, 1, 2].
                    footerViewGroup.addView(moderatorButtonView, footerViewGroup.children.count { (it.tag as Int) < index })
                }
            })
        }
    }

    /**
     * Builds the button view from the action's label and selection state, then wires its click to
     * the action.
     */
    fun createModeratorButton(
        context: Context,
        image: Bitmap?,
        appScriptButton: AppScriptButton
    ): ViewGroup {
        val view = initModeratorButtonView(
            context,
            image,
            appScriptButton.getLabel(),
            appScriptButton.isSelected
        )
        initClickListenerForModeratorButton(view, appScriptButton)
        return view
    }

    /**
     * Inflated without a parent, with width 0 and weight 1, so every moderator button takes an
     * equal share of the row. A selected button gets a fixed background and label color. An
     * unselected one gets only a different label color.
     */
    fun initModeratorButtonView(
        context: Context,
        image: Bitmap?,
        appScriptButtonLabel: String?,
        appScriptButtonSelected: Boolean
    ): ViewGroup {
        val moderatorButtonView = LayoutInflater.from(context)
            .inflate(R.layout.layout_social_feed_moderator_button, null)!! as ViewGroup
        val buttonLayoutParams = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        buttonLayoutParams.gravity = Gravity.CENTER
        buttonLayoutParams.weight = 1.0f
        moderatorButtonView.layoutParams = buttonLayoutParams
        val moderatorButtonImage =
            moderatorButtonView.findViewById<ImageView>(R.id.feedModeratorActionImage)
        val moderatorButtonLabel =
            moderatorButtonView.findViewById<TextView>(R.id.feedModeratorActionLabel)
        moderatorButtonLabel.text = appScriptButtonLabel
        moderatorButtonImage.setImageBitmap(image)
        if (appScriptButtonSelected) {
            moderatorButtonView.isSelected = true
            moderatorButtonView.setBackgroundColor(-855310)
            moderatorButtonLabel.setTextColor(-11842741)
        } else {
            moderatorButtonView.isSelected = false
            moderatorButtonLabel.setTextColor(-7895161)
        }
        return moderatorButtonView
    }

    /**
     * The click runs the button's app script with this block's BlockInfo and holder. Its result is
     * passed to a ModeratorButtonClickListener bound to this creator.
     */
    fun initClickListenerForModeratorButton(
        moderatorButtonView: ViewGroup,
        appScriptButtonToBeInitialized: AppScriptButton?
    ) {
        val blockInfo: BlockInfo<*, *>? = getBlockInfo()
        val blockViewHolder = viewHolder
        val onResult =
            ModeratorButtonClickListener(this)
        moderatorButtonView.setOnClickListener(
            AppScriptButtonClickListener(
                null,
                blockInfo,
                appScriptButtonToBeInitialized,
                blockViewHolder,
                onResult
            )
        )
    }

    fun showFooterBlock() {
        feedHolder.llFooterBlock.visibility = View.VISIBLE
    }

    fun hideFooterBlock() {
        feedHolder.llFooterBlock.visibility = View.GONE
    }

    fun showFooterBlockLineSeparator() {
        feedHolder.footerBlockLineSeparatorView.visibility = View.VISIBLE
    }

    fun hideFooterBlockLineSeparator() {
        feedHolder.footerBlockLineSeparatorView.visibility = View.GONE
    }

    /**
     * Uses the smaller padding when neither action row is visible or when inline blocks are shown,
     * and the larger one otherwise. The padding goes on the ConstraintLayout that holds the left
     * row.
     */
    fun applyBottomPadding() {
        if ((feedHolder.mLeftActions.visibility != View.VISIBLE
                    && feedHolder.mRightActions.visibility != View.VISIBLE)
            || feedHolder.llInnerBlocks.visibility == View.VISIBLE
        ) {
            (feedHolder.mLeftActions.parent!! as ConstraintLayout)
                .setPadding(0, 0, 0, getBottomPadding(false))
        } else {
            (feedHolder.mLeftActions.parent!! as ConstraintLayout)
                .setPadding(0, 0, 0, getBottomPadding(true))
        }
    }

    /**
     * Null or empty lists hide the container. Otherwise it is emptied and one inflated item is
     * added per attachment. The icon is hidden when it has no URL, the title is set only when
     * non-empty, the subtitle view is hidden when empty, and a click runs the attachment's action,
     * with any exception reported rather than thrown.
     */
    fun addAttachments(llAttachments: ViewGroup, attachments: List<FeedAttachment>?) {
        if (attachments.isNullOrEmpty()) {
            llAttachments.visibility = View.GONE
            return
        }
        llAttachments.visibility = View.VISIBLE
        llAttachments.removeAllViews()
        for (attachment in attachments) {
            val inflater =
                LayoutInflater.from(llAttachments.context)
            val item = inflater.inflate(R.layout.layout_feed_attachment, llAttachments, false)!! as ViewGroup
            styleAttachmentForContrastMode(item)
            val ivAttachmentIcon = item.findViewById<ImageView>(R.id.ivIcon)
            val iconUrl = attachment.iconUrl
            if (!iconUrl.isNullOrEmpty()) {
                ivAttachmentIcon.visibility = View.VISIBLE
                OkHttpImageLoader.loadImage(
                    iconUrl,
                    ivAttachmentIcon,
                    AttachmentIconLoadListener(ivAttachmentIcon)
                )
            } else {
                ivAttachmentIcon.setImageDrawable(null)
                ivAttachmentIcon.visibility = View.GONE
            }
            if (!attachment.title.isNullOrEmpty()) {
                val tvTitle = item.findViewById<TextView>(R.id.tvTitle)
                tvTitle.text = attachment.title
                tvTitle.contentDescription = "feed attachment" + attachment.title
            }
            if (attachment.subtitle.isNullOrEmpty()) {
                item.findViewById<View>(R.id.tvDescription).visibility = View.GONE
            } else {
                item.findViewById<TextView>(R.id.tvDescription).text = attachment.subtitle
            }
            if (attachment.action != null) {
                item.setOnClickListener {
                    try {
                        ServiceLocator.appScriptsExecutor().executeAppScript(attachment.action!!)
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                    }
                }
            }
            llAttachments.addView(item)
        }
    }

    /**
     * Does nothing in the Default appearance. The wrapper and title are looked up by id and
     * skipped if absent. The stroke color is applied only when the wrapper is a MaterialCardView.
     */
    private fun styleAttachmentForContrastMode(attachmentLayout: ViewGroup) {
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
            return
        }
        val wrappingLayout = attachmentLayout.findViewById<View>(R.id.wrappingLayout)
        if (wrappingLayout != null) {
            wrappingLayout.setBackgroundColor(contrastModeHelper.colorFor(ContrastModeColor.Background3))
            if (wrappingLayout is MaterialCardView) {
                wrappingLayout.setStrokeColor(
                    ColorStateList.valueOf(
                        contrastModeHelper.colorFor(
                            ContrastModeColor.Foreground2
                        )
                    )
                )
            }
        }
        val textView = attachmentLayout.findViewById<TextView>(R.id.tvTitle)
        if (textView != null) {
            textView.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground1))
        }
    }

    /**
     * A null menu shows nothing. In the Dark appearance the popup is built from a context wrapped
     * in DarkPopupTheme. Items are added by name, and the listener later maps a tapped title back
     * to its action.
     */
    fun showContextualMenu(viewClicked: View, feedContextualMenu: FeedContextualMenu?) {
        if (feedContextualMenu == null) {
            return
        }
        var context = viewClicked.context
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
            context = ContextThemeWrapper(viewClicked.context, R.style.DarkPopupTheme)
        }
        val popupMenu = PopupMenu(
            context, viewClicked
        )
        addContextualMenuItems(popupMenu, feedContextualMenu.actions)
        popupMenu.setOnMenuItemClickListener(
            getContextualMenuItemClickListener(
                feedContextualMenu.actions
            )
        )
        popupMenu.show()
    }

    fun addContextualMenuItems(
        popupMenu: PopupMenu,
        feedContextualMenuActions: List<FeedContextualMenuAction>
    ) {
        // Takes each action's first destructured component as the item title. The click listener
        // matches titles against label.
        for ((menuItemName) in feedContextualMenuActions) {
            popupMenu.menu.add(menuItemName)
        }
    }

    fun getContextualMenuItemClickListener(feedContextualMenuActions: List<FeedContextualMenuAction>?): PopupMenu.OnMenuItemClickListener {
        return PopupMenu.OnMenuItemClickListener { item: MenuItem ->
            if (feedContextualMenuActions == null) {
                return@OnMenuItemClickListener false
            }
            // Matches the tapped title to an action's label. When labels repeat, the first
            // matching action runs.
            val clickedItem = feedContextualMenuActions.first { feedContextualMenuAction: FeedContextualMenuAction -> feedContextualMenuAction.label == item.title }
            runContextualMenuAppScript(clickedItem)
            // Returning false reports the click as not consumed.
            false
        }
    }

    /**
     * Builds the script call from the action's path and params, the latter cast to Map<String,
     * Any>. Any exception while it runs is reported, not thrown.
     */
    fun runContextualMenuAppScript(feedContextualMenuAction: FeedContextualMenuAction) {
        val appScriptInfo =
            AppScriptInfo.fromPathAndParams(
                feedContextualMenuAction.path,
                feedContextualMenuAction.params as Map<String, Any>
            )
        try {
            ServiceLocator.appScriptsExecutor().executeAppScript(appScriptInfo)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Besides the base class's handling, the whole item view stops taking clicks.
     */
    override fun removeBlockClickFeedback() {
        super.removeBlockClickFeedback()
        feedHolder.itemView.isClickable = false
    }

    /**
     * Loads the URL into the view without a completion listener.
     */
    fun loadImage(imageUrl: String?, mImageView: ImageView?) {
        OkHttpImageLoader.loadImage(imageUrl, mImageView, null)
    }

    private fun getAttachmentBackgroundColor(mainColor: Int): Int {
        return Color.argb(20, Color.red(mainColor) ,
        Color.green(mainColor) , Color.blue(mainColor));
    }

    /** What a post and a comment set up after their own fields: video, menu, attachments, footer, moderation. */
    protected fun setupPostParts(contextualMenu: ImageView) {
        val holder = viewHolder
        val feedActions = actions
        setupVideoView()
        setupSupplementaryImage(holder.supplementaryImage)
        setupContextualMenu(contextualMenu, feedActions.feedContextualMenu)
        contextualMenu.setOnClickListener { showContextualMenu(it, feedActions.feedContextualMenu) }
        addAttachments(holder.llAttachments, blockContent?.attachments)
        // The footer reads the block data as MultipleActionBlockData, the type whose actions drive
        // both the footer and the action rows.
        setupFooter(blockData as MultipleActionBlockData<*>, holder.llFooterBlock)
        setupModeratorToolbar(holder.moderatorFooter, feedActions.moderatorActions.orEmpty())
        // Last, because it reads the visibility the footer and inner-block steps have just set.
        applyBottomPadding()
    }

    /**
     * Looks up every view once in init and keeps it in fields for the creator to bind. As playback
     * controls it reports isPlayable, starts and stops the shared player, and tracks whether it
     * was stopped.
     */
    open class FeedViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView),
        PlayableView {
        @JvmField
        val supplementaryText: TextView

        @JvmField
        var mainLayout: ConstraintLayout?

        @JvmField
        val supplementaryImage: ImageView

        @JvmField
        var llFooterBlock: LinearLayout
        val footerBlockLineSeparatorView: View

        @JvmField
        var mLeftActions: LinearLayout

        @JvmField
        val llAttachments: LinearLayout

        @JvmField
        val llInnerBlocks: LinearLayout

        @JvmField
        val moderatorFooter: LinearLayout
        val moderatorBarBlockLineSeparatorView: View

        @JvmField
        val imageLayout: ViewGroup

        @JvmField
        val imageView: ImageView

        @JvmField
        val playerVideoView: VideoPlayerView

        @JvmField
        var mRightActions: LinearLayout

        /**
         * Set by setVideoUri. A null or empty value means this entry has no video, which makes it
         * unplayable and makes start destroy the player.
         */
        @JvmField
        var videoUrlWithPath: String? = null

        @JvmField
        var videoId: String? = null
        /**
         * True after stop and false after a start that found a URL. isStopped reports it.
         */
        private var stopped = false
        /**
         * Set from content by setVideoAutoPlay and read when start chooses the repeat mode.
         */
        var isAutoPlayVideo = false

        /**
         * Divides the on-screen area of the video frame by its full drawing area. A 1000x500 frame
         * with 1000x450 visible gives 0.9 and is playable, while 1000x400 visible gives 0.8 and is
         * not. A detached item, an off-screen frame or a zero-sized frame counts as 0.
         */
        override fun isPlayable(): Boolean {
            val videoFrame = playerVideoView
            val videoLinkWithPath = videoUrlWithPath
            if (videoLinkWithPath.isNullOrEmpty()) {
                return false
            }
            var visibilityPercentage = 0f
            val parent = itemView.parent
            if (parent != null) {
                val drawingRect = Rect()
                videoFrame.getDrawingRect(drawingRect)
                val videoFrameArea = drawingRect.width() * drawingRect.height()
                val visibleRect = Rect()
                if (videoFrame.getGlobalVisibleRect(visibleRect, Point()) && videoFrameArea > 0) {
                    visibilityPercentage = (visibleRect.height() * visibleRect.width()).toFloat() / videoFrameArea
                }
            }
            return visibilityPercentage >= 0.85
        }

        /**
         * Without a URL the player view is torn down. Otherwise the repeat mode is set and the
         * click listener added before the shared controller plays the URL. playWhenReady starts
         * playback once it is buffered, and the controller is attached to this view before the
         * thumbnail is hidden.
         */
        override fun start() {
            val videoLinkWithPath = videoUrlWithPath
            if (videoLinkWithPath.isNullOrEmpty()) {
                destroyPlayer(playerVideoView)
                return
            }
            stopped = false
            setVideoPlayerRepeatMode()
            addListeners()
            val controller = ServiceLocator.getPlayerController()
            controller.play(videoLinkWithPath)
            controller.player.playWhenReady = true
            playerVideoView.setController(controller)
            hideThumbnail()
        }

        override fun isStopped(): Boolean {
            return stopped
        }

        fun addListeners() {
            playerVideoView.setOnClickListener { view: View -> showExpandedVideoDialog(view) }
        }

        /**
         * Undoes start: it marks the holder stopped, brings back the thumbnail, removes the click
         * listener and detaches the controller. It does not destroy the player.
         */
        override fun stop() {
            stopped = true
            showThumbnail()
            removeListeners()
            playerVideoView.setController(null)
        }

        fun removeListeners() {
            playerVideoView.setOnClickListener(null)
        }

        private fun setVideoPlayerRepeatMode() {
            val controller = ServiceLocator.getPlayerController()
            // 1 repeats the current item, 0 disables repeating
            controller.player.repeatMode = if (isAutoPlayVideo) 1 else 0
        }

        /**
         * Needs an activity from the view and does nothing without one. Inline playback stops
         * before the dialog opens. The click listener is attached only by start after a non-empty
         * URL check, which the non-null assertion relies on.
         */
        private fun showExpandedVideoDialog(viewWithContext: View) {
            val prireRoActivity = viewWithContext.activityOf() ?: return
            stop()
            FeedHelper.showExpandedVideoDialog(prireRoActivity, videoId, videoUrlWithPath!!)
        }

        private fun hideThumbnail() {
            imageView.hide()
        }

        private fun showThumbnail() {
            imageView.show()
        }

        /**
         * Every view id must exist in the block's layout. The pvVideo view is cast to
         * VideoPlayerView.
         */
        init {
            supplementaryText = blockView.findViewById(R.id.tvSupplementary)
            mainLayout = blockView.findViewById(R.id.tvMainLayout)
            supplementaryImage = blockView.findViewById(R.id.ivSupplementary)
            llFooterBlock = blockView.findViewById(R.id.llFooterBlock)
            footerBlockLineSeparatorView = blockView.findViewById(R.id.footerBlockLineSeparator)
            mLeftActions = blockView.findViewById(R.id.llLeftActions)
            llAttachments = blockView.findViewById(R.id.llAttachments)
            llInnerBlocks = blockView.findViewById(R.id.llInnerBlocks)
            moderatorFooter = blockView.findViewById(R.id.llModeratorFooter)
            moderatorBarBlockLineSeparatorView =
                blockView.findViewById(R.id.moderatorBarBlockLineSeparator)
            imageLayout = blockView.findViewById(R.id.rlImage)
            imageView = blockView.findViewById(R.id.ivImage)
            playerVideoView = blockView.findViewById<View>(R.id.pvVideo) as VideoPlayerView
            mRightActions = blockView.findViewById(R.id.llRightActions)
        }

        companion object {
            private const val VIDEO_CONTROLLER_INDEFINITELY_TIMEOUT = -1
        }
    }

    /**
     * Shared by all creators. objectMapper converts raw action entries into AppScriptButton.
     */
    companion object {
        val objectMapper: ObjectMapper = ObjectMapperFactory.create()
        /**
         * The left and right result listeners live in the companion, so every creator uses the
         * same instances, and replacing either affects all creators.
         */
        protected var mBlockLeftActionListener: AppScriptButtonClickListener.OnResult =
            FeedLeftActionListener()
        protected var mBlockRightActionListener: AppScriptButtonClickListener.OnResult =
            FeedRightActionListener()
        const val DEFAULT_BLACK_TEXT_COLOR = "#000000"
        const val THEME_TEXT_COLOR_TOPIC_KEY = "text_color_topic"
        const val I18N_FEED_TEXT_EXPAND = "feed.text_expand"
        private const val VIEW_TAG_LOAD_PREVIOUS_BLOCKS = "LoadPreviousBlocks"
        /**
         * Character limit used by placeText before it truncates and offers show-more.
         */
        const val ELLIPSIZE_MAX_CHARS = 200
    }
}
