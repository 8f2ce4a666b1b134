package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.block.common.HintEditTextBlockInfo;
import com.prirero.android.models.block.common.ListHeaderBlockInfo;
import com.prirero.android.models.block.common.SeparatorBlockInfo;
import com.prirero.android.models.block.common.ToggleBlockInfo;
import com.prirero.android.models.block.common.select.SelectBlockInfo;
import com.prirero.android.models.ds.SourceLoader;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * One block of a blocks screen: its type, layout hints, and its data, either embedded ("data") or
 * loaded from its data source ("ds").
 *
 * @param <C> content type
 * @param <A> actions type
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
        visible = true, defaultImpl = TextBlockInfo.class)
@JsonSubTypes({
        @JsonSubTypes.Type(value = TextBlockInfo.class, name = "block_text"),
        @JsonSubTypes.Type(value = ImageBlockInfo.class, name = "block_image"),
        @JsonSubTypes.Type(value = BannerBlockInfo.class, name = "block_banner"),
        @JsonSubTypes.Type(value = ListBlockInfo.class, name = "block_list"),
        @JsonSubTypes.Type(value = ListRowBlockInfo.class, name = "block_list_row"),
        @JsonSubTypes.Type(value = SliderBlockInfo.class, name = "block_slider"),
        @JsonSubTypes.Type(value = EmptyStateBlockInfo.class, name = "block_empty_state"),
        @JsonSubTypes.Type(value = ListHeaderBlockInfo.class, name = "block_list_header"),
        @JsonSubTypes.Type(value = SeparatorBlockInfo.class, name = "block_separator"),
        @JsonSubTypes.Type(value = HintEditTextBlockInfo.class, name = "block_common_edit_text"),
        @JsonSubTypes.Type(value = ToggleBlockInfo.class, name = "block_toggle"),
        @JsonSubTypes.Type(value = SelectBlockInfo.class, name = "block_common_edit_select"),
        @JsonSubTypes.Type(value = com.prirero.android.models.block.common.AttachmentBlockInfo.class, name = "block_common_attach_image_preview"),
        @JsonSubTypes.Type(value = com.prirero.android.modules.feed.InlineBlockInfo.class, name = "block_feed_reply"),
        @JsonSubTypes.Type(value = com.prirero.android.modules.feed.TopicBlockInfo.class, name = "block_feed_topic"),
        @JsonSubTypes.Type(value = com.prirero.android.modules.feed.CommentBlockInfo.class, name = "block_feed_comment"),
        @JsonSubTypes.Type(value = com.prirero.android.cardblock.data.CardBlockInfo.class, name = "block_card"),
        @JsonSubTypes.Type(value = com.prirero.android.modules.meeting.data.MeetingBlockInfo.class, name = "block_meeting")
})
public abstract class BlockInfo<C extends BlockContent, A> implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("_id")
    private String id = "";

    /** The block type string ("block_text", "block_list", ...). */
    @JsonProperty("type")
    private String type = "";

    @JsonProperty("ui")
    private UiInfo uiInfo;

    @JsonProperty("ds")
    private DataSource dataSource;

    /** Key under which an input block's value goes into the posted form. */
    @JsonProperty("block_input_key")
    private String blockInputKey;

    @JsonProperty("data")
    private JsonNode data;

    @JsonIgnore
    private transient BlockData<C, A> embeddedData;

    @JsonIgnore
    private transient SourceLoader sourceLoader;

    public String getId() { return id; }

    public String getType() { return type; }

    public UiInfo getUiInfo() { return uiInfo; }

    public DataSource getDataSource() { return dataSource; }

    public String getBlockInputKey() { return blockInputKey; }

    /** The embedded data read as this block type's data class; null when the block loads lazily. */
    @JsonIgnore
    public BlockData<C, A> getEmbeddedBlockData() {
        if (embeddedData == null && data != null && !data.isNull() && !data.isMissingNode()) {
            embeddedData = ObjectMapperFactory.getMapper().convertValue(data, getLazyDataType());
        }
        return embeddedData;
    }

    /** The block type of the type string (UNKNOWN for a type the app does not know). */
    @JsonIgnore
    public BlockType getBlockType() { return BlockType.fromTypeString(type); }

    /** The loader of the block's data source (its lazy data); null when the data is embedded. */
    @JsonIgnore
    public SourceLoader getSourceLoader() {
        if (sourceLoader == null && dataSource != null) {
            sourceLoader = SourceLoader.forDataSource(dataSource, id);
        }
        return sourceLoader;
    }

    /** A new creator of this block, holding this info. */
    @JsonIgnore
    public BlockCreator getNewBlockCreator() {
        return getBlockCreatorInner().initInfo(this);
    }

    /** A new creator of this block type. */
    protected abstract BlockCreator getBlockCreatorInner();

    /** The data class of this block type, for the embedded data and the data source's result. */
    public abstract TypeReference<? extends BlockData<C, A>> getLazyDataType();

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || other.getClass() != getClass()) return false;
        BlockInfo<?, ?> info = (BlockInfo<?, ?>) other;
        return Objects.equals(id, info.id) && Objects.equals(type, info.type) && Objects.equals(data, info.data);
    }

    @Override
    public int hashCode() { return Arrays.hashCode(new Object[]{id, type, data}); }

    /** Feed blocks: the reload triggers of the block itself (its data source's otherwise). */
    @JsonProperty("reload_on")
    private java.util.List<String> reloadOn;

    public java.util.List<String> getReloadOn() { return reloadOn; }

    /**
     * Layout hints: how many rows high and whether the block fills the width or half of it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UiInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        public enum Height {
            @JsonProperty("single") SINGLE(1),
            @JsonProperty("double") DOUBLE(2),
            @JsonProperty("triple") TRIPLE(3);

            private final int heightMultiplier;

            Height(int heightMultiplier) { this.heightMultiplier = heightMultiplier; }

            public int getHeightMultiplier() { return heightMultiplier; }
        }

        public enum Width {
            @JsonProperty("full") FULL,
            @JsonProperty("half") HALF
        }

        @JsonProperty("height")
        private Height height = Height.SINGLE;

        @JsonProperty("width")
        private Width width = Width.FULL;

        /** The next block starts on a new line below this one. */
        @JsonProperty("next_block_below")
        private boolean nextBlockBelowRequired;

        public Height getHeight() { return height; }

        public Width getWidth() { return width; }

        public boolean isNextBlockBelowRequired() { return nextBlockBelowRequired; }
    }
}
