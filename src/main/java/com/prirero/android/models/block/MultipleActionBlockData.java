package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;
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

        /** Run on a tap on one of the content's links, by the link's index. */
        @JsonProperty("links")
        private List<AppScriptInfo> links;

        /** Loads the previous page of comments. */
        @JsonProperty("load_previous")
        private AppScriptInfo loadPrevious;

        public AppScriptInfo getBlockAction() { return blockAction; }

        public AppScriptInfo getFeedProfile() { return feedProfile; }

        public List<AppScriptInfo> getLinks() { return links; }

        public AppScriptInfo getLoadPrevious() { return loadPrevious; }
    }
}
