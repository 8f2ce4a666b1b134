/*
 * Maps each block kind to the string that names it in block data, to its regular and elevated
 * layouts, to a numeric view type and to the view holder class built for it. Type strings and view
 * types are turned back into constants by linear scans over values(), and both scans fall back to
 * UNKNOWN. createBlockViewHolder inflates the chosen layout and builds the holder reflectively
 * through its ViewGroup constructor. The defaultElevation flag is exposed for callers that choose
 * between the two layouts.
 */
package com.prirero.android.models.block;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prirero.android.R;
import com.prirero.android.cardblock.CardBlockCreator;
import com.prirero.android.models.block.common.AttachmentBlockCreator;
import com.prirero.android.models.block.common.HintEditTextBlockCreator;
import com.prirero.android.models.block.common.ListHeaderBlockCreator;
import com.prirero.android.models.block.common.SeparatorBlockCreator;
import com.prirero.android.models.block.common.ToggleBlockCreator;
import com.prirero.android.models.block.common.select.SelectBlockCreator;
import com.prirero.android.modules.feed.CommentBlockCreator;
import com.prirero.android.modules.feed.InlineBlockCreator;
import com.prirero.android.modules.feed.TopicBlockCreator;
import com.prirero.android.modules.meeting.MeetingBlockCreator;

import o.ErrorReporter;

/**
 * Each type holds its type string, the layout resource ids for the regular and
 * the elevated block, its view type and its view holder class.
 */
public enum BlockType {
    /**
     * TEXT is declared first because UNKNOWN copies its layouts and holder class; enum constants
     * are built in declaration order, so TEXT's fields are already set when UNKNOWN's arguments
     * are read.
     */
    TEXT(
        BlockType.Constants.BLOCK_TEXT,
        R.layout.block_text,
        R.layout.block_text_elevated,
        1,
        TextBlockCreator.TextBlockViewHolder.class,
        true
    ),
    IMAGE(
        BlockType.Constants.BLOCK_IMAGE,
        R.layout.block_image,
        R.layout.block_image_elevated,
        2,
        ImageBlockCreator.ImageBlockViewHolder.class,
        true
    ),
    /**
     * Banner blocks reuse the slider's view holder and pass one layout for both flags, so
     * elevation does not change what they inflate.
     */
    BANNER_IMAGE(
        BlockType.Constants.BLOCK_BANNER,
        R.layout.block_banner,
        R.layout.block_banner,
        3,
        SliderBlockCreator.SliderBlockViewHolder.class,
        false
    ),
    LIST(
        BlockType.Constants.BLOCK_LIST,
        R.layout.block_list,
        R.layout.block_list_elevated,
        4,
        ListBlockCreator.ListBlockViewHolder.class,
        true
    ),
    LIST_ROW(
        BlockType.Constants.BLOCK_LIST_ROW,
        R.layout.block_list_row,
        R.layout.block_list_row_elevated,
        5,
        ListRowBlockCreator.ListRowBlockViewHolder.class,
        false
    ),
    SLIDER(
        BlockType.Constants.BLOCK_SLIDER,
        R.layout.block_slider,
        R.layout.block_slider_elevated,
        6,
        SliderBlockCreator.SliderBlockViewHolder.class,
        true
    ),
    FEED_TOPIC(
        BlockType.Constants.BLOCK_FEED_TOPIC,
        R.layout.block_feed_topic,
        R.layout.block_feed_topic_elevated,
        7,
        TopicBlockCreator.FeedTopicViewHolder.class,
        true
    ),
    FEED_COMMENT(
        BlockType.Constants.BLOCK_FEED_COMMENT,
        R.layout.block_feed_comment,
        R.layout.block_feed_comment_elevated,
        8,
        CommentBlockCreator.FeedCommentViewHolder.class,
        true
    ),
    EDIT_TEXT(
        BlockType.Constants.BLOCK_COMMON_EDIT_TEXT,
        R.layout.block_hint_edit_text,
        R.layout.block_hint_edit_text_elevated,
        9,
        HintEditTextBlockCreator.HintEditTextViewHolder.class,
        false
    ),
    TOGGLE(
        BlockType.Constants.BLOCK_TOGGLE,
        R.layout.block_toggle,
        R.layout.block_toggle_elevated,
        10,
        ToggleBlockCreator.ToggleViewHolder.class,
        false
    ),
    ATTACHMENT(
        BlockType.Constants.BLOCK_COMMON_ATTACH_IMAGE_PREVIEW,
        R.layout.block_attachment,
        R.layout.block_attachment_elevated,
        11,
        AttachmentBlockCreator.AttachmentViewHolder.class,
        true),

    /**
     * The type string matched here is block_feed_reply, the value held in BLOCK_FEED_INLINE, not a
     * string that follows the constant's name.
     */
    FEED_INLINE(
        BlockType.Constants.BLOCK_FEED_INLINE,
        R.layout.block_feed_inline,
        R.layout.block_feed_inline,
        12,
        InlineBlockCreator.InlineBlockViewHolder.class,
        false
    ),

    /**
     * The holder class name is spelled EmptyStateBLockViewHolder, and this reference has to match
     * that spelling exactly.
     */
    EMPTY_STATE(
            BlockType.Constants.BLOCK_EMPTY_STATE,
            R.layout.block_empty_state,
            R.layout.block_empty_state,
            13,
            EmptyStateBlockCreator.EmptyStateBLockViewHolder.class,
            false
    ),

    LIST_HEADER(
            BlockType.Constants.BLOCK_LIST_HEADER,
            R.layout.block_list_header,
            R.layout.block_list_header,
            14,
            ListHeaderBlockCreator.ListHeaderBlockViewHolder.class,
            false
    ),

    SEPARATOR(
            BlockType.Constants.BLOCK_SEPARATOR,
            R.layout.block_separator,
            R.layout.block_separator,
            15,
            SeparatorBlockCreator.SeparatorBlockViewHolder.class,
            false
    ),

    /**
     * Constants and BlockType.Constants name the same nested class; CARD, MEETING and SELECT use
     * the short form.
     */
    CARD(
            Constants.BLOCK_CARD,
            R.layout.block_card,
            R.layout.block_card_elevated,
            16,
            CardBlockCreator.CardBlockViewHolder.class,
            false
    ),
    MEETING(
            Constants.BLOCK_MEETING,
            R.layout.block_meeting,
            R.layout.block_meeting,
            17,
            MeetingBlockCreator.ViewHolder.class,
            false
    ),
    /**
     * SELECT's type string is block_common_edit_select, so data carrying it maps here and not to
     * EDIT_TEXT.
     */
    SELECT(
            Constants.BLOCK_COMMON_EDIT_SELECT,
            R.layout.block_select,
            R.layout.block_select,
            18,
            SelectBlockCreator.SelectBlockViewHolder.class,
            false
    ),

    /**
     * UNKNOWN is the fallback for unmatched lookups: it has view type 0 and TEXT's layouts and
     * holder, so an unrecognised block is still inflated as a text block.
     */
    UNKNOWN(
        "",
        TEXT.blockLayout,
        TEXT.elevatedBlockLayout,
        0,
        TEXT.viewHolderClass,
        false
    );

    /**
     * These are the strings fromTypeString compares against. They are package-private, so only
     * this package can read them by name, while getTypeString exposes each constant's value.
     */
    public static class Constants {
        static final String BLOCK_TEXT = "block_text";
        static final String BLOCK_IMAGE = "block_image";
        static final String BLOCK_BANNER = "block_banner";
        static final String BLOCK_LIST = "block_list";
        static final String BLOCK_LIST_ROW = "block_list_row";
        static final String BLOCK_SLIDER = "block_slider";
        static final String BLOCK_FEED_TOPIC = "block_feed_topic";
        static final String BLOCK_FEED_COMMENT = "block_feed_comment";
        static final String BLOCK_COMMON_EDIT_TEXT = "block_common_edit_text";
        static final String BLOCK_COMMON_EDIT_SELECT = "block_common_edit_select";
        static final String BLOCK_TOGGLE = "block_toggle";
        static final String BLOCK_COMMON_ATTACH_IMAGE_PREVIEW = "block_common_attach_image_preview";
        static final String BLOCK_FEED_INLINE = "block_feed_reply";
        static final String BLOCK_EMPTY_STATE = "block_empty_state";
        static final String BLOCK_LIST_HEADER = "block_list_header";
        static final String BLOCK_SEPARATOR = "block_separator";
        static final String BLOCK_CARD = "block_card";
        static final String BLOCK_MEETING = "block_meeting";
    }

    public static final int ELEVATION_MAGIC_NUMBER = 1000;
    public static final String ELEVATION_THEME_KEY = "card";
    private final String typeString;
    private final int blockLayout;
    private final int elevatedBlockLayout;
    /**
     * View types must be unique, because fromViewType returns the first match; the constants use 1
     * to 18 and UNKNOWN uses 0.
     */
    private final int viewType;
    private final Class<? extends BlockCreator.BlockViewHolder> viewHolderClass;
    private final boolean defaultElevation;

    BlockType(String blockTypeString, int blockLayout, int elevatedBlockLayout, int viewType, Class<? extends BlockCreator.BlockViewHolder> viewHolderClass, boolean defaultElevation) {
        typeString = blockTypeString;
        this.blockLayout = blockLayout;
        this.elevatedBlockLayout = elevatedBlockLayout;
        this.viewType = viewType;
        this.viewHolderClass = viewHolderClass;
        this.defaultElevation = defaultElevation;
    }

    /**
     * Scans the constants in declaration order and returns the first whose typeString equals the
     * argument. A null or unrecognised string yields UNKNOWN: for example, "block_slider" gives
     * SLIDER and "block_foo" gives UNKNOWN.
     */
    public static BlockType fromTypeString(String typeString) {
        for (BlockType blockType : BlockType.values()) {
            if (blockType.typeString.equals(typeString)) {
                return blockType;
            }
        }

        return UNKNOWN;
    }

    /**
     * Uses the same scan over viewType: 6 gives SLIDER, and 0 or any value outside 1 to 18 gives
     * UNKNOWN.
     */
    public static BlockType fromViewType(int viewType) {
        for (BlockType blockType : BlockType.values()) {
            if (blockType.viewType == viewType) {
                return blockType;
            }
        }

        return UNKNOWN;
    }

    public final String getTypeString() {
        return typeString;
    }

    public final int getViewType() {
        return viewType;
    }

    /**
     * Seven constants have this flag set: TEXT, IMAGE, LIST, SLIDER, FEED_TOPIC, FEED_COMMENT and
     * ATTACHMENT.
     */
    public final boolean isDefaultElevation() {
        return defaultElevation;
    }

    @SuppressWarnings("unchecked")
    public final BlockCreator.BlockViewHolder createBlockViewHolder(ViewGroup parent, boolean elevated) {
        // Inflates without attaching to parent, though parent still supplies layout params, and
        // casts the root to ViewGroup. A layout whose root is not a ViewGroup throws
        // ClassCastException here, outside the try.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
            .inflate(elevated ? elevatedBlockLayout : blockLayout, parent, false);

        try {
            // getConstructor finds only a public constructor taking exactly one ViewGroup. A
            // missing constructor, or one that throws, is logged and the method returns null, so
            // callers must handle null.
            return viewHolderClass.getConstructor(ViewGroup.class).newInstance(view);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

        return null;
    }
}
