/*
 * Builds the scrolling block screen for a navigation document by turning each BlockInfo into a
 * positioned view inside a RelativeLayout. On phones every block spans the full width. On tablets
 * blocks fill two columns that sit on either side of an anchor view. rebuildBlocks reuses or
 * creates a BlockCreator per info and hands each view to the place helpers, which share running
 * column heights and the last block of each column through the holder. It then swaps the
 * fragment's creator list for the creators used in this pass, shows a post button when the
 * document offers a create-post action, and focuses a lone hint edit text.
 */
package com.prirero.android.ui.views;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.lpl.lpleventsv2.R;
import com.prirero.android.fragments.BlocksNavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.common.HintEditTextBlockCreator;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import o.BaseNavView;
import internal.BlockPredicate;
import internal.BlocksScrollView;
import common.DeviceTypeResolver;
import o.ErrorLogger;
import internal.ListFilter;
import internal.Partition;
import internal.PostClickListener;
import o.ServiceLocator;

public final class BlocksFragmentView extends BaseNavView<NavDoc, BlocksNavFragment> {

    /**
     * Holds the screen's views plus the layout cursor (column heights, last block per column,
     * pending side), which rebuildBlocks resets at the start of each pass.
     */
    private BlocksHolder holder = new BlocksHolder(getView());
    /**
     * Input to rebuildBlocks, in display order; while it is null a rebuild does nothing.
     */
    public List<BlockInfo<?, ?>> blockInfos;

    public BlocksFragmentView(BlocksNavFragment blocksNavFragment, NavDoc doc, View rootView) {
        super(blocksNavFragment, doc, rootView);
        // Themes the container and scroller as soon as the view exists, before any blocks are
        // built.
        applyTheme();
    }

    /**
     * Enables the given view; the Unit return type lets it stand in where a Kotlin function
     * returning Unit is expected.
     */
    public static Unit enableViewCallback(View view) {
        view.setEnabled(true);
        return null;
    }

    public static Unit enableViewOnRebuild(View view) {
        view.setEnabled(true);
        return null;
    }

    /**
     * Lays out every entry of blockInfos from scratch, reusing creators already held by the
     * fragment where they match; synchronized on this so two rebuilds never interleave their
     * cursor updates.
     */
    public final void rebuildBlocks() {
        synchronized (this) {
            List<BlockInfo<?, ?>> infos = blockInfos;
            if (infos != null) {
                // Reset the cursor so placement starts at the top with both columns empty and
                // nothing pending; stale heights would push new blocks into the wrong column.
                holder.blocksContainer.removeAllViews();
                holder.scroller.reset();
                holder.lastLeftBlock = null;
                holder.lastRightBlock = null;
                holder.leftHeight = 0;
                holder.rightHeight = 0;
                holder.pendingSide = GroupBelowPrevious.NONE;
                // Drop the positioning rules left over from the previous layout pass
                for (BlockCreator blockCreator : (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList())) {
                    RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams) blockCreator.viewHolder.getBlockView().getLayoutParams();
                    HomePositionRules[] rules = HomePositionRules.values();
                    for (HomePositionRules rule : rules) {
                        oldParams.removeRule(rule.ruleId);
                    }
                }
                // The anchor is added to the container first; its id is the reference for the
                // LEFT_OF and RIGHT_OF rules the column helpers add.
                LayoutInflater layoutInflater = getFragment().getActivity().getLayoutInflater();
                BlocksHolder blocksHolder = holder;
                blocksHolder.anchorView = layoutInflater.inflate(R.layout.view_blocks_anchor, blocksHolder.blocksContainer, false);
                holder.blocksContainer.addView(holder.anchorView);
                // Collects each creator whose view was placed without error; it becomes the
                // fragment's new creator list.
                ArrayList arrayList = new ArrayList();
                JsonNode nav = ThemeHelper.getInstance().getTheme().getNav(navDoc);
                for (int i = 0; i < infos.size(); i++) {
                    BlockInfo<?, ?> blockInfo = infos.get(i);
                    // A matching creator keeps its existing view, and otherwise a new view is
                    // built. View ids are i + 1, so the block at index 0 gets id 1, and these ids
                    // are what the BELOW rules point at.
                    BlockCreator<?, ?, ?> findCreatorFor = findCreatorFor(blockInfo);
                    try {
                        if (findCreatorFor == null) {
                            findCreatorFor = blockInfo.getNewBlockCreator().createNewBlockView(holder.blocksContainer, i + 1).withNavThemeDirectives(nav).registerReloadTriggers().adjustViewHeight();
                        } else {
                            findCreatorFor = ((BlockCreator) findCreatorFor).withUpdatedBlockInfo(blockInfo).withNewViewId(i + 1);
                        }
                        // Copy to a fresh local because findCreatorFor is reassigned above and a
                        // lambda may capture only effectively final variables.
                        BlockCreator<?, ?, ?> finalCreator = findCreatorFor;
                        findCreatorFor.loadLazyBlockData(() -> finalCreator.setupBlockView().themeBlockView());
                        ViewGroup blockView = findCreatorFor.viewHolder.getBlockView();
                        BlockInfo.UiInfo uiInfo = findCreatorFor.getUiInfo();
                        // Some block types skip the layout params update and the grouping step below
                        placement:
                        if (uiInfo != null) {
                            BlockInfo.UiInfo.Width width = uiInfo.getWidth();
                            // The height multiplier is what gets added to the column heights, so a
                            // multiplier of 2 counts as two rows when balancing the columns.
                            int heightMultiplier = uiInfo.getHeight().getHeightMultiplier();
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) blockView.getLayoutParams();
                            // Tablets lay blocks out in two columns, phones in a single full-width one
                            if (DeviceTypeResolver.current.isTablet()) {
                                // The previous block asked for this one to sit below it, so it
                                // joins that block's column, or goes full width if it is FULL; the
                                // request is then consumed.
                                if (holder.pendingSide != GroupBelowPrevious.NONE) {
                                    if (width == BlockInfo.UiInfo.Width.FULL) {
                                        placeFullWidth(layoutParams, blockView, heightMultiplier);
                                    } else if (holder.pendingSide == GroupBelowPrevious.LEFT) {
                                        placeLeftColumn(layoutParams, blockView, heightMultiplier);
                                    } else {
                                        placeRightColumn(layoutParams, blockView, heightMultiplier);
                                    }
                                    holder.pendingSide = GroupBelowPrevious.NONE;
                                } else if (holder.leftHeight == holder.rightHeight) {
                                    if (width != BlockInfo.UiInfo.Width.FULL) {
                                        placeLeftColumn(layoutParams, blockView, heightMultiplier);
                                    } else {
                                        placeFullWidth(layoutParams, blockView, heightMultiplier);
                                    }
                                } else if (holder.leftHeight > holder.rightHeight) {
                                    if (width == BlockInfo.UiInfo.Width.HALF) {
                                        placeRightColumn(layoutParams, blockView, heightMultiplier);
                                    } else {
                                        placeFullWidth(layoutParams, blockView, heightMultiplier);
                                    }
                                } else if (holder.leftHeight < holder.rightHeight) {
                                    if (width == BlockInfo.UiInfo.Width.HALF) {
                                        placeLeftColumn(layoutParams, blockView, heightMultiplier);
                                    } else {
                                        placeFullWidth(layoutParams, blockView, heightMultiplier);
                                    }
                                }
                            } else {
                                placeFullWidth(layoutParams, blockView, heightMultiplier);
                            }
                            BlockInfo<?, ?> creatorInfo = findCreatorFor.getBlockInfo();
                            if (creatorInfo != null) {
                                // Banners lose their side margins, while separators, toggles and
                                // list headers lose all margins. Either case breaks out of
                                // placement, so setLayoutParams and the pending-side step are
                                // skipped for them.
                                switch (creatorInfo.getBlockType()) {
                                    case BANNER_IMAGE:
                                        layoutParams.leftMargin = 0;
                                        layoutParams.rightMargin = 0;
                                        break placement;
                                    case SEPARATOR:
                                    case TOGGLE:
                                    case LIST_HEADER:
                                        layoutParams.leftMargin = 0;
                                        layoutParams.rightMargin = 0;
                                        layoutParams.topMargin = 0;
                                        layoutParams.bottomMargin = 0;
                                        break placement;
                                    default:
                                        break;
                                }
                            }
                            blockView.setLayoutParams(layoutParams);
                            // A right-column or full-width block is the current lastRightBlock
                            // (placeFullWidth sets both refs), so it records RIGHT. Only a
                            // left-column block records LEFT.
                            if (uiInfo.isNextBlockBelowRequired()) {
                                if (blockView == holder.lastRightBlock) {
                                    holder.pendingSide = GroupBelowPrevious.RIGHT;
                                } else {
                                    holder.pendingSide = GroupBelowPrevious.LEFT;
                                }
                            }
                        }
                        // A reused view can still be attached to a parent, and ViewGroup.addView
                        // throws for a view that already has one, so detach it first.
                        if (findCreatorFor.viewHolder.getBlockView().getParent() != null) {
                            ((ViewGroup) findCreatorFor.viewHolder.getBlockView().getParent()).removeView(findCreatorFor.viewHolder.getBlockView());
                        }
                        holder.blocksContainer.addView(findCreatorFor.viewHolder.getBlockView());
                        // Reached only when no step above threw, so a failing block is left out of
                        // the new creator list.
                        arrayList.add(findCreatorFor);
                    } catch (Exception e) {
                        // A bad block is logged by id and skipped; the loop goes on with the next
                        // info.
                        ErrorLogger.log(e, "Malformed block's data found for: " + blockInfo.getId());
                    }
                    NavigationBarAction navigationBarAction = null;
                    // Scans the document's actions for the create-post path; when several match,
                    // the last one wins.
                    for (NavigationBarAction candidate : navDoc.getNavigationBarActions()) {
                        if ("feed-ui/create-post".equals(candidate.getPath())) {
                            navigationBarAction = candidate;
                        }
                    }
                    // The post container is shown only when a create-post action exists.
                    holder.postContainer.setVisibility(navigationBarAction != null ? 0 : 8);
                    if (navigationBarAction != null) {
                        ContrastModeHelper contrastModeHelper = ServiceLocator.getContrastModeHelper();
                        JsonNode navigationBarNode = ThemeHelper.getInstance().getTheme().getDefault().path("navigation_bar");
                        // In any contrast appearance other than Default, colors come from the
                        // contrast helper; otherwise they come from the default theme's
                        // navigation_bar node. In both cases -1 is passed as the fallback.
                        boolean contrastMode = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default;
                        int parseColor = contrastMode ? contrastModeHelper.getColor(ContrastModeColor.Background3, -1) : ThemeHelper.getInstance().parseColor(navigationBarNode.path("background_color").asText(), -1);
                        holder.postContainer.setBackgroundColor(parseColor);
                        int parseColor2 = contrastMode ? contrastModeHelper.getColor(ContrastModeColor.Primary, -1) : ThemeHelper.getInstance().parseColor(navigationBarNode.path("title").path("font_color").asText(), -1);
                        MaterialButton materialButton = holder.postButton;
                        // Two-entry state list: the first state set gets the themed title color
                        // and the second a fixed color.
                        materialButton.setTextColor(new ColorStateList(new int[][]{new int[]{16842910}, new int[]{-16842910}}, new int[]{parseColor2, -3355444}));
                        holder.postButton.setText(navigationBarAction.getTitle());
                        holder.postButton.setOnClickListener(new PostClickListener(this, navigationBarAction));
                    }
                }
                (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList()).removeAll(arrayList);
                for (BlockCreator staleCreator : (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList())) {
                    staleCreator.unregisterFromChanges();
                }
                (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList()).clear();
                (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList()).addAll(arrayList);
                // Runs after the swap because it reads the fragment's updated creator list.
                focusFirstHintEditText();
            }
        }
    }

    /**
     * Linear search that returns the first creator built from this info. It returns null when none
     * matches or the fragment is gone, and the caller then creates a new block.
     */
    private BlockCreator<?, ?, ?> findCreatorFor(BlockInfo<?, ?> blockInfo) {
        for (BlockCreator blockCreator : getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList()) {
            if (blockCreator.isFromBlockInfo(blockInfo)) {
                return blockCreator;
            }
        }
        return null;
    }

    private void focusFirstHintEditText() {
        // Narrows the fragment's creators to HintEditTextBlockCreator instances before checking
        // how many there are.
        Partition partition = Partition.partition(getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList());
        BlockPredicate hintEditTextFilter = (BlockPredicate<BlockCreator>) creator -> creator instanceof HintEditTextBlockCreator;
        List filteredList = new Partition<>(partition.params,
                new ListFilter<>(partition.iterator, hintEditTextFilter)).filteredList();
        // Only focus when there is a single edit text block on screen
        if (filteredList.size() == 1) {
            ((HintEditTextBlockCreator) filteredList.get(0)).focusEditTextAndShowSoftKeyboard();
        }
    }

    /**
     * Pins the block to the parent's left edge and to the left of the anchor. The inner margin is
     * half of block_margin, so the two columns together leave one full margin between them. The
     * cast runs before the integer division, so 15.0 gives 7.
     */
    private void placeLeftColumn(RelativeLayout.LayoutParams layoutParams, ViewGroup viewGroup, int i) {
        layoutParams.addRule(9);
        layoutParams.addRule(0, holder.anchorView.getId());
        layoutParams.rightMargin = (int) viewGroup.getContext().getResources().getDimension(R.dimen.block_margin) / 2;
        stackLeft(layoutParams);
        holder.lastLeftBlock = viewGroup;
        holder.leftHeight += i;
    }

    /**
     * Stacks under the last block placed in the left column (which may be a full-width block) or,
     * when there is none yet, aligns to the parent's top.
     */
    private void stackLeft(RelativeLayout.LayoutParams layoutParams) {
        ViewGroup viewGroup = holder.lastLeftBlock;
        if (viewGroup != null) {
            layoutParams.addRule(3, viewGroup.getId());
        } else {
            layoutParams.addRule(10);
        }
    }

    /**
     * Mirror of placeLeftColumn: right parent edge, right of the anchor, half margin on the inner
     * left side, and its height added to rightHeight.
     */
    private void placeRightColumn(RelativeLayout.LayoutParams layoutParams, ViewGroup viewGroup, int i) {
        layoutParams.addRule(11);
        layoutParams.addRule(1, holder.anchorView.getId());
        layoutParams.leftMargin = (int) viewGroup.getContext().getResources().getDimension(R.dimen.block_margin) / 2;
        stackRight(layoutParams);
        holder.lastRightBlock = viewGroup;
        holder.rightHeight += i;
    }

    private void stackRight(RelativeLayout.LayoutParams layoutParams) {
        ViewGroup viewGroup = holder.lastRightBlock;
        if (viewGroup != null) {
            layoutParams.addRule(3, viewGroup.getId());
        } else {
            layoutParams.addRule(10);
        }
    }

    /**
     * Spans both parent edges with a full block_margin on each side.
     */
    private void placeFullWidth(RelativeLayout.LayoutParams layoutParams, ViewGroup viewGroup, int i) {
        layoutParams.addRule(9);
        layoutParams.addRule(11);
        int dimension = (int) viewGroup.getContext().getResources().getDimension(R.dimen.block_margin);
        layoutParams.rightMargin = dimension;
        layoutParams.leftMargin = dimension;
        // A full-width block goes below the taller column and evens both columns out
        if (holder.leftHeight >= holder.rightHeight) {
            stackLeft(layoutParams);
            holder.leftHeight += i;
            BlocksHolder blocksHolder = holder;
            blocksHolder.rightHeight = blocksHolder.leftHeight;
        } else {
            stackRight(layoutParams);
            holder.rightHeight += i;
            BlocksHolder blocksHolder = holder;
            blocksHolder.leftHeight = blocksHolder.rightHeight;
        }
        // Both columns now end at this block, so the next block in either column stacks below it.
        holder.lastLeftBlock = viewGroup;
        holder.lastRightBlock = viewGroup;
    }

    @Override 
    public final void applyTheme() {
        super.applyTheme();
        JsonNode nav = ThemeHelper.getInstance().getTheme().getNav(navDoc);
        Themer.applyTheme("view", holder.blocksContainer, nav, ContrastModeColor.Background4);
        Themer.clearTheme("view", holder.scroller, nav, null);
    }

    /**
     * Re-applies the current nav directives to every held creator, then re-themes this view
     * itself.
     */
    public final void refreshBlocksTheme() {
        JsonNode nav = ThemeHelper.getInstance().getTheme().getNav(navDoc);
        for (BlockCreator blockCreator : (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList())) {
            blockCreator.withNavThemeDirectives(nav).reThemeBlockView();
        }
        applyTheme();
    }

    /**
     * Removes the views only; the creators and the layout cursor stay as they are until the next
     * rebuildBlocks resets them.
     */
    public final void clearBlocks() {
        holder.blocksContainer.removeAllViews();
        holder.scroller.reset();
    }

    @Override 
    public final void release() {
        super.release();
        holder.postButton.setOnClickListener(null);
    }

    @Override 
    public final BaseNavView.Holder getHolder() {
        return holder;
    }

    /**
     * Records which column the next block must join after a block that requires one below it; NONE
     * means it is placed by column balance instead.
     */
    public enum GroupBelowPrevious {
        NONE, LEFT, RIGHT
    }

    public final class BlocksHolder extends BaseNavView.Holder {
        protected final BlocksScrollView scroller;
        protected final RelativeLayout blocksContainer;
        protected final ViewGroup postContainer;
        protected final MaterialButton postButton;

        /**
         * Inflated on each rebuild; the two columns are positioned against its id.
         */
        View anchorView;

        /**
         * Last block placed in the left column, or a full-width block; the next left block goes
         * BELOW it.
         */
        ViewGroup lastLeftBlock;

        ViewGroup lastRightBlock;

        /**
         * Set after placing a block that needs the next one under it, and cleared once that next
         * block is placed.
         */
        GroupBelowPrevious pendingSide = GroupBelowPrevious.NONE;

        /**
         * Sum of height multipliers in each column; placeFullWidth makes the two equal again.
         */
        int leftHeight = 0;

        int rightHeight = 0;

        public BlocksHolder(View view) {
            super(view);
            scroller = view.findViewById(R.id.scroller);
            blocksContainer = view.findViewById(R.id.blocks_container);
            postContainer = view.findViewById(R.id.post_container);
            postButton = view.findViewById(R.id.post_button);
        }
    }

    /**
     * Lists every rule id the placement helpers add (9, 11, 0, 1, 10, 3), so rebuildBlocks can
     * strip them all from reused layout params before positioning blocks again.
     */
    public enum HomePositionRules {
        ALIGN_PARENT_LEFT(9), ALIGN_PARENT_RIGHT(11), LEFT_OF(0), RIGHT_OF(1), ALIGN_PARENT_TOP(10), BELOW(3);

        final int ruleId;

        HomePositionRules(int i) {
            ruleId = i;
        }
    }
}
