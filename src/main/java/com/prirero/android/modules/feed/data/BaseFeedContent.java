package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.modules.feed.InlineBlockInfo;

import java.util.ArrayList;
import java.util.List;

/** The content of a feed block: what it shows, and its inline blocks (comments) shown below it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseFeedContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("inline_blocks")
    private List<InlineBlockInfo> inlineBlocks = new ArrayList<>();

    public List<InlineBlockInfo> getInlineBlocks() { return inlineBlocks; }
}
