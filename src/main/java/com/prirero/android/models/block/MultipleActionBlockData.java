package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptButton;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.modules.feed.data.FeedContextualMenu;
import com.prirero.android.modules.feed.data.FeedToolbarActions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The data of a block with several actions (feed posts, comments, cards ...): its click action,
 * its profile and link actions, and the swipe actions of its row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MultipleActionBlockData<C extends BlockContent> extends BlockData<C, MultipleActionBlockData<C>.Actions> {

    private static final long serialVersionUID = 1L;

    @JsonProperty("swipe_actions")
    private List<SwipeAction> swipeActions;

    public List<SwipeAction> getSwipeActions() { return swipeActions; }

    /** The block's actions; each may be absent. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class Actions implements Serializable {

        private static final long serialVersionUID = 1L;

        /** Run on a tap on the block. */
        @JsonProperty("block_action")
        private AppScriptInfo blockAction;

        /** Run on a tap on the author (profile picture or name). */
        @JsonProperty("feed_profile")
        private AppScriptInfo feedProfile;

        /** Run on a tap on one of the content's links, with the link's text and metadata as params. */
        @JsonProperty("links")
        private AppScriptInfo links;

        /** Loads the previous page of comments (its label is the button's text). */
        @JsonProperty("load_previous")
        private AppScriptButton loadPrevious;

        /** Feed blocks: the buttons on the left and right of the block's toolbar. */
        @JsonProperty("left_actions")
        private List<AppScriptButton> leftActions = new ArrayList<>();

        @JsonProperty("right_actions")
        private List<AppScriptButton> rightActions = new ArrayList<>();

        /** Feed blocks: the footer's buttons (they take the toolbar's place). */
        @JsonProperty("feed_toolbar_actions")
        private FeedToolbarActions feedToolbarActions = new FeedToolbarActions();

        /** Feed blocks: run on a tap on the supplementary text or icon. */
        @JsonProperty("supplementary")
        private AppScriptInfo supplementary;

        /** Feed blocks: the moderator's toolbar. */
        @JsonProperty("moderator_actions")
        private List<AppScriptButton> moderatorActions;

        /** Feed blocks: the "..." menu. */
        @JsonProperty("feed_contextual_menu")
        private FeedContextualMenu feedContextualMenu;

        public AppScriptInfo getBlockAction() { return blockAction; }

        public AppScriptInfo getFeedProfile() { return feedProfile; }

        public AppScriptInfo getLinks() { return links; }

        public AppScriptButton getLoadPrevious() { return loadPrevious; }

        public List<AppScriptButton> getLeftActions() { return leftActions; }

        public List<AppScriptButton> getRightActions() { return rightActions; }

        public FeedToolbarActions getFeedToolbarActions() { return feedToolbarActions; }

        public AppScriptInfo getSupplementary() { return supplementary; }

        public List<AppScriptButton> getModeratorActions() { return moderatorActions; }

        public void setModeratorActions(List<AppScriptButton> moderatorActions) { this.moderatorActions = moderatorActions; }

        public FeedContextualMenu getFeedContextualMenu() { return feedContextualMenu; }
    }
}
