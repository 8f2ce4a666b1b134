/*
 * Renders one inline feed comment. It shows an avatar (a loaded image or generated initials), the
 * name, time and message with links, an optional post image or video, a row of footer action
 * buttons, and a nested list of child blocks that can have a "load previous" button.
 * setupBlockView fills the views and ends with createInnerBlocks, which rebuilds the child list
 * and reuses creators cached from the previous pass. A previous-page load runs on the application
 * coroutine scope, prepends its results to inlineBlocks and posts a rebuild back to the view. A
 * footer action result replaces the stored action with the same order and re-renders the footer.
 */
package com.prirero.android.modules.feed

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.data.InlineContent
import com.prirero.android.modules.feed.toolbar.FooterToolbarAction
import com.prirero.android.ui.player.PlayerFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.lpl.lpleventsv2.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.OkHttpImageLoader
import o.BlockColors
import o.ErrorLogger
import o.ErrorReporter
import o.ServiceLocator
import o.ColorPalette
import o.ShapeTextDrawable
import shared.activityOf
import shared.clearStyle
import shared.insertSpacer

class InlineBlockCreator : BaseFeedBlockCreator<InlineContent, InlineBlockCreator.InlineBlockViewHolder>() {
    /**
     * Child creators from the last createInnerBlocks pass, in display order. The list is replaced
     * as a whole after each pass, so creators whose blocks are gone drop out.
     * unregisterFromChanges also forwards to every entry.
     */
    private val cachedBlockCreators = mutableListOf<BlockCreator<*, *, *>?>()
    /**
     * Id handed to createNewBlockView for each newly created child. It is reset to 1 at the start
     * of every pass with children and advanced only when a creator is created, not when one is
     * reused.
     */
    private var viewId = 1

    /**
     * Unregisters this block first, then each cached child creator. Without the loop, nested
     * comments would keep their registrations after the parent stops.
     */
    override fun unregisterFromChanges() {
        super.unregisterFromChanges()

        for (blockCreator in cachedBlockCreators) {
            blockCreator?.unregisterFromChanges()
        }
    }

    override fun setupBlockView(): InlineBlockCreator {
        super.setupBlockView()

        // Clears the image drawable left from an earlier bind, so the initials background set by
        // showUserInitials is not hidden behind an old avatar.
        viewHolder.ivProfile.setImageDrawable(null)

        // Nested replies, meaning any level other than TOP_LEVEL (1), get no left margin on the
        // avatar.
        if ((blockContent as InlineContent).level != TOP_LEVEL) {
            val params = viewHolder.ivProfile.layoutParams as ConstraintLayout.LayoutParams
            params.leftMargin = 0
            viewHolder.ivProfile.layoutParams = params
        }

        val profileImageUrl = (blockContent as InlineContent).avatarUrl

        // A URL containing the placeholder path skips the network load and goes straight to
        // initials. A load that fails also falls back to initials through onLoadingFailed.
        if (!profileImageUrl.contains("icon.nophoto/file.png")) {
            OkHttpImageLoader.loadImage(
                profileImageUrl,
                viewHolder.ivProfile,
                object : OkHttpImageLoader.Companion.ImageLoadListener() {
                    override fun onLoadingFailed(e: Exception?) {
                        showUserInitials()
                    }
                }
            )
        } else {
            showUserInitials()
        }

        viewHolder.tvName.text = (blockContent as InlineContent).titleText
        viewHolder.tvTime.text = (blockContent as InlineContent).time
        viewHolder.tvComment.text = (blockContent as InlineContent).message

        // Must run before setupPostImage, because it fills viewHolder.videoUrlWithPath and
        // videoId, which are passed in the next call.
        setupVideoView()

        val feedContent = blockContent as InlineContent

        FeedHelper.setupPostImage(
            feedContent.getImageUrl(),
            viewHolder.imageLayout,
            viewHolder.ivImage,
            feedContent.isVideoContent,
            viewHolder.videoUrlWithPath,
            viewHolder.videoId,
            feedContent.getImageAspectRatio()
        )

        // An IndexOutOfBoundsException while matching links is logged, and binding continues with
        // the message text as already set.
        try {
            FeedHelper.applyLinks(
                viewHolder.tvComment,
                (blockContent as InlineContent).links,
                (actions as MultipleActionBlockData<*>.Actions).links,
            )
        } catch (indexOutException: IndexOutOfBoundsException) {
            ErrorLogger.log(
                this::class.java.simpleName,
                "Error while applying feed links: ",
                indexOutException
            )
        }

        // Asserts that block info is present and throws if it is not. The footer is built from
        // this block's own embedded actions.
        setupFooter(((getBlockInfo()!!.embeddedBlockData) as MultipleActionBlockData<*>).actions, viewHolder.llActions)

        // If building the profile listener throws IllegalArgumentException, the avatar and name
        // are left without a click listener and binding continues.
        try {
            val profileClickListener = AppScriptButtonClickListener((actions as MultipleActionBlockData<*>.Actions).feedProfile)
            viewHolder.ivProfile.setOnClickListener(profileClickListener)
            viewHolder.tvName.setOnClickListener(profileClickListener)
        } catch (exception: IllegalArgumentException) { }

        // Runs last, so children are laid out after the parent's own views are filled.
        createInnerBlocks()

        return this
    }

    /**
     * Returns without changes when the title is null or yields no initials. Otherwise it draws the
     * initials as the avatar background, with a colour picked from the palette by those initials.
     */
    private fun showUserInitials() {
        val userName = blockContent?.titleText ?: return
        val initials = RegularAgendaRowInfo.initialsOf(userName).ifEmpty { return }
        viewHolder.ivProfile.background = ShapeTextDrawable.builder().build(
            initials, ColorPalette.MATERIAL.colorFor(initials)
        )
    }

    private fun setupVideoView() {
        setVideoUri()
        showPlayFullScreenVideoIcon()
        setVideoListeners()
    }

    private fun setVideoUri() {
        // Returns without touching the holder's video fields when the holder or the video URL is
        // null. Otherwise it stores the resolved URL and the content's video id.
        with(viewHolder ?: return) {
            val videoUrl = (blockContent as InlineContent).videoUrl ?: return
            videoUrlWithPath = OkHttpImageLoader.resolveUrl(videoUrl)
            videoId = blockContent?.videoId
        }
    }

    /**
     * Only ever makes the icon visible. Nothing here hides it for non-video content.
     */
    private fun showPlayFullScreenVideoIcon() {
        if (viewHolder != null && (blockContent as InlineContent).isVideoContent) {
            viewHolder.playFullScreenVideo.visibility = View.VISIBLE
        }
    }

    /**
     * The tap-to-play listener is attached only when a resolved video URL was stored by
     * setVideoUri.
     */
    private fun setVideoListeners() {
        if (viewHolder?.videoUrlWithPath != null) {
            viewHolder.imageLayout.setOnClickListener { showExpandedVideoDialog() }
        }
    }

    /**
     * Opens the player destination with the resolved URL. The !! holds because this is reached
     * only through the listener set when that URL is non-null, and the safe calls skip navigation
     * when no activity or nav controller is found.
     */
    private fun showExpandedVideoDialog() {
        if (viewHolder == null) return
        viewHolder.ivImage.activityOf()?.navController?.navigate(
            R.id.to_fragment_player,
            PlayerFragment.playerArgs(viewHolder.videoUrlWithPath!!, null),
            null,
            null
        )
    }

    /**
     * The steps run in order: build the list, set container visibility, remove the old buttons,
     * add the new ones. Because the container is rebuilt from scratch, the listener below can call
     * this again after an action changes.
     */
    fun setupFooter(multipleBlockDataActions: MultipleActionBlockData<*>.Actions, actionContainer: ViewGroup) {
        val footerActionList = getFooterActionList(multipleBlockDataActions)
        showOrHideActionContainer(footerActionList, actionContainer)
        cleanActionsContainer(actionContainer)
        addLeftAppScriptActions(footerActionList, actionContainer)
    }

    fun addLeftAppScriptActions(leftActions: List<*>, actionsContainer: ViewGroup) {
        val footerToolbarAction = initFooterToolbarAction(actionsContainer.context)
        addAppScriptActions(leftActions, actionsContainer, footerToolbarAction)
    }

    fun initFooterToolbarAction(context: Context?): FooterToolbarAction {
        return FooterToolbarAction(context!!)
    }

    /**
     * Each entry may already be an AppScriptButton or raw data converted with Jackson. For the
     * first entry only, the shared toolbar action is told to drop the left parent padding and keep
     * the right.
     */
    fun addAppScriptActions(leftActions: List<*>, actionsContainer: ViewGroup?, footerToolbarAction: FooterToolbarAction) {
        for (i in leftActions.indices) {
            val appScriptButton =
                if (leftActions[i] is AppScriptButton) leftActions[i] as AppScriptButton
                else ObjectMapperFactory.getObjectMapper().convertValue(leftActions[i], AppScriptButton::class.java)
            if (i == 0) {
                footerToolbarAction.setRemoveLeftParentPadding(true)
                footerToolbarAction.setRemoveRightParentPadding(false)
            }
            appScriptButton.addAction(actionsContainer, viewHolder, getBlockInfo(), mBlockLeftActionListener, footerToolbarAction)
        }
    }

    /**
     * Handles the result of a footer action. It swaps the updated button into the stored left
     * actions and redraws the footer.
     */
    private val mBlockLeftActionListener = object : AppScriptButtonClickListener.OnResult {
        override fun onSuccess(viewHolder: BlockCreator.BlockViewHolder?, action: AppScriptButton?, blockInfo: BlockInfo<*, *>?, actions: List<AppScriptButton>) {
            // Results that carry neither an icon nor a label are ignored, so the stored action
            // stays unchanged.
            if (action?.iconUrl == null && action?.label == null) return

            val leftActions = (blockInfo as AdjustableSizeBlockInfo).embeddedBlockData.actions.leftActions
            val footerActions = (this@InlineBlockCreator.getBlockInfo()!!.embeddedBlockData as MultipleActionBlockData<*>).actions

            // Each stored entry is converted to an AppScriptButton and compared by order. The
            // first match is replaced, and the footer rebuild is posted to the item view rather
            // than run inside the callback.
            for (i in leftActions.indices) {
                val currentAction = ObjectMapperFactory.getObjectMapper().convertValue(leftActions[i], AppScriptButton::class.java)
                if (currentAction.order == action!!.order) {
                    leftActions[i] = action
                    viewHolder?.itemView?.post { onSuccessLambda(footerActions, viewHolder) }
                    break
                }
            }
        }

        // Casts to InlineBlockViewHolder, so it expects a holder of this block type.
        private fun onSuccessLambda(footerActions: MultipleActionBlockData<*>.Actions, viewHolder: BlockCreator.BlockViewHolder?) {
            setupFooter(footerActions, (viewHolder as InlineBlockViewHolder).llActions)
        }

        override fun onError(error: Throwable?, viewHolder: BlockCreator.BlockViewHolder?, blockInfo: BlockInfo<*, *>?) {
            // Ignored
        }
    }

    /**
     * Have a "Load Previous" button to allow user to retrieve previous comments
     */
    protected fun addLoadMoreNestedBlocksButton() {
        // The button is built in code, styled from SocialFeed_InlineButton and tagged so it can be
        // told apart among the inner views.
        val loadMoreInnerBlocksButton = TextView(viewHolder.itemView.context)
        TextViewCompat.setTextAppearance(loadMoreInnerBlocksButton, R.style.SocialFeed_InlineButton)
        clearStyle(loadMoreInnerBlocksButton)

        loadMoreInnerBlocksButton.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        loadMoreInnerBlocksButton.gravity = Gravity.CENTER
        val buttonVerticalPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f,
            loadMoreInnerBlocksButton.resources.displayMetrics
        ).toInt()
        loadMoreInnerBlocksButton.setPadding(0, buttonVerticalPadding, 0, buttonVerticalPadding)
        loadMoreInnerBlocksButton.tag = VIEW_TAG_LOAD_MORE_INNER_BLOCKS

        loadMoreInnerBlocksButton.text = actions?.loadPrevious?.label
        // isLoading blocks a second request while one is in flight. The button switches to a grey
        // loading label with no background, and createInnerBlocks later replaces it when it
        // rebuilds the list.
        loadMoreInnerBlocksButton.setOnClickListener {
            if (!isLoading) {
                isLoading = true
                loadMoreInnerBlocksButton.text = ServiceLocator.trHelper().translate("general.loading_data")
                loadMoreInnerBlocksButton.resources
                loadMoreInnerBlocksButton.setTextColor(0xFF969696.toInt())
                loadMoreInnerBlocksButton.background = null
                ServiceLocator.applicationScope.launch {
                    loadPreviousPage()
                }
            }
        }

        // A spacer always goes before the button. A second spacer between the button and the first
        // child is added only when children exist.
        insertSpacer(viewHolder.llInnerBlocks, "")
        viewHolder.llInnerBlocks.addView(loadMoreInnerBlocksButton)
        if ((blockContent as InlineContent).inlineBlocks.isNotEmpty()) {
            insertSpacer(viewHolder.llInnerBlocks, "")
        }
    }

    /**
     * Writes previousPage as "page" into a copy of the params, then assigns the copy back onto the
     * shared loadPrevious action before running it.
     */
    private suspend fun loadPreviousPage() {
        val blockData = (getBlockInfo() as AdjustableSizeBlockInfo).embeddedBlockData
        val action = blockData.actions.loadPrevious as AppScriptInfo

        val actionWithValues = action.cloneParams()
        actionWithValues["page"] = (blockContent as InlineContent).previousPage
        action.params = actionWithValues

        // A failed request is reported by the catch block and emits nothing
        val newBlocks: List<InlineBlockInfo> = ServiceLocator.appScriptsExecutor()
            .executeAppScriptFlow<List<InlineBlockInfo>>(action)
            .catch {
                // On failure the error is reported and isLoading is reset. The flow then emits
                // nothing, so firstOrNull gives null and the function returns early.
                ErrorReporter.report(it)
                isLoading = false
            }
            .firstOrNull() ?: return
        isLoading = false

        // Inserting at index 0 places the older comments above the existing ones. The rebuild is
        // posted to the block view so the view changes run on its UI thread.
        blockContent?.inlineBlocks?.addAll(0, newBlocks)
        viewHolder.blockView.post { createInnerBlocks() }
    }

    /**
     * Clears all inner views, then adds the optional button and the children with spacers between
     * them. With no button and 3 blocks the result is spacer, b0, spacer, b1, spacer, b2. With the
     * button it is spacer, button, spacer, b0, spacer, b1, spacer, b2.
     */
    override fun createInnerBlocks() {
        viewHolder.llInnerBlocks.removeAllViews()
        if (canLoadMoreNestedBlocks()) {
            addLoadMoreNestedBlocksButton()
        }

        if (hasNestedBlocks()) {
            val newCreators = mutableListOf<BlockCreator<*, *, *>?>()
            viewId = 1
            val blocksSize = (blockContent as InlineContent).inlineBlocks.size
            for (i in 0 until blocksSize) {
                // When the button is present it has already added the spacer above the first
                // child, so this one is skipped.
                if (i == 0 && !canLoadMoreNestedBlocks()) {
                    insertSpacer(viewHolder.llInnerBlocks, "")
                }
                val blockInfo = (blockContent as InlineContent).inlineBlocks[i]
                var blockCreator = getCachedBlockCreator(blockInfo)

                // Recorded before the assignment below, so only freshly created children get the
                // fade-in.
                val newCreator = blockCreator == null
                if (blockCreator == null) {
                    blockCreator = blockInfo.newBlockCreator
                        .createNewBlockView(viewHolder.llInnerBlocks as ViewGroup, viewId++)
                        .setupBlockView()
                        .themeBlockView()
                }
                val innerView = blockCreator.viewHolder.blockView
                // After removeAllViews a reused child's view has no parent and is added again. The
                // check matters because addView throws for a view that still has a parent.
                if (innerView.parent == null) {
                    viewHolder.llInnerBlocks.addView(innerView)
                }

                if (newCreator) {
                    // New children fade from alpha 0.1 to 1.0 over 400 ms.
                    val animator = ObjectAnimator.ofFloat(innerView, "alpha", 0.1f, 1.0f)
                    animator.duration = 400
                    animator.start()
                }
                if (i < blocksSize - 1) {
                    insertSpacer(viewHolder.llInnerBlocks, "")
                }
                newCreators.add(blockCreator)
            }
            // The cache is swapped only after the loop, so lookups during the loop still see the
            // previous pass's creators.
            cachedBlockCreators.clear()
            cachedBlockCreators.addAll(newCreators)
        }
    }

    /**
     * Linear search that returns the first cached creator whose isFromBlockInfo matches, or null.
     * It asserts that both the cached entries and the argument are non-null.
     */
    fun getCachedBlockCreator(blockInfo: BlockInfo<*, *>?): BlockCreator<*, *, *>? {
        for (blockCreator in cachedBlockCreators) {
            if (blockCreator!!.isFromBlockInfo(blockInfo!!)) {
                return blockCreator
            }
        }
        return null
    }

    /**
     * Makes the name bold and applies the FEED_INLINE background colour, with no extra theme data
     * passed in.
     */
    override fun themeBlockView(): InlineBlockCreator {
        viewHolder.tvName.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        Themer.themeView(
            viewHolder.itemView,
            NullNode.instance,
            newBackgroundColor = BlockColors.colorsFor(BlockType.FEED_INLINE)["background"]
        )

        return this
    }

    private fun hasNestedBlocks(): Boolean {
        return (blockContent as InlineContent).inlineBlocks.isNotEmpty()
    }

    /**
     * True only when a loadPrevious action exists and previousPage is non-null and non-empty.
     */
    private fun canLoadMoreNestedBlocks(): Boolean {
        return (
            actions?.loadPrevious != null && (blockContent as InlineContent).previousPage != null &&
                (blockContent as InlineContent).previousPage.size > 0
            )
    }

    override fun onBlockVisible() {
        super.onBlockVisible()
    }

    override fun onBlockHidden() {
        super.onBlockHidden()
    }

    /**
     * Looks up the item's views once per holder. videoUrlWithPath and videoId are filled during
     * binding rather than from the layout.
     */
    class InlineBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val ivProfile: ImageView = blockView.findViewById(R.id.ivProfile)
        val tvName: TextView = blockView.findViewById(R.id.tvName)
        val tvTime: TextView = blockView.findViewById(R.id.tvTime)
        val tvComment: TextView = blockView.findViewById(R.id.tvComment)
        val ivImage: ImageView = blockView.findViewById(R.id.ivCommentImage)
        val llActions: LinearLayout = blockView.findViewById(R.id.llActions)
        val llInnerBlocks: LinearLayout = blockView.findViewById(R.id.llInnerBlocks)
        val imageLayout: ViewGroup = blockView.findViewById(R.id.rlImage)
        var videoUrlWithPath: String? = null
        var videoId: String? = null
        var playFullScreenVideo: ImageView = blockView.findViewById(R.id.playFullScreenVideo)

        override val blockTitleId get() = R.id.tvName
    }

    /**
     * Shared by the click handler and loadPreviousPage. It is set on click and cleared when the
     * load finishes or fails.
     */
    var isLoading = false

    fun getViewId() = viewId

    /**
     * Any value set here is overwritten with 1 by the next createInnerBlocks pass that has
     * children.
     */
    fun setViewId(viewId: Int) {
        this.viewId = viewId
    }

    companion object {
        /**
         * Compared with InlineContent.level. Only this level keeps the avatar's layout margin.
         */
        private const val TOP_LEVEL = 1
        private const val VIEW_TAG_LOAD_MORE_INNER_BLOCKS = "LoadMoreInnerBlocks"
    }
}
