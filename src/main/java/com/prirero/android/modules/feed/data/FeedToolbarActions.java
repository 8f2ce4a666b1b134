package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The buttons of a feed block's footer: a toolbar of actions, or a block of larger buttons. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedToolbarActions implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("footer_actions")
    private List<AppScriptButton> footerActions = new ArrayList<>();

    @JsonProperty("footer_block")
    private List<AppScriptButton> footerBlock = new ArrayList<>();

    public List<AppScriptButton> getFooterActions() { return footerActions; }

    public List<AppScriptButton> getFooterBlock() { return footerBlock; }
}
