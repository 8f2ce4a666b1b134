package com.prirero.android.models;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lpl.lpleventsv2.R;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.modules.feed.toolbar.FooterToolbarText;

import app.OkHttpImageLoader;

/**
 * A labelled app-script button of a feed block (left/right actions, footer actions, moderator
 * actions, "load previous"): its script, label, icon, place among its siblings and selected state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppScriptButton extends AppScriptInfo {

    private static final long serialVersionUID = 1L;

    @JsonProperty("label")
    private String label;

    @JsonProperty("icon_url")
    private String iconUrl;

    @JsonProperty("order")
    private int order;

    @JsonProperty("selected")
    private boolean selected;

    public String getLabel() { return label; }

    public String getIconUrl() { return iconUrl; }

    public int getOrder() { return order; }

    public boolean isSelected() { return selected; }

    /** The script the button runs: the button itself. */
    @JsonIgnore
    public AppScriptInfo getAction() { return this; }

    /**
     * Adds the button's view (icon and label) to the container; a tap runs the button's script and
     * hands the buttons it returns to the listener. The label takes the text style of the given
     * footer toolbar text.
     */
    public void addAction(ViewGroup container, BlockCreator.BlockViewHolder viewHolder, BlockInfo<?, ?> blockInfo,
                          AppScriptButtonClickListener.OnResult listener, FooterToolbarText toolbarText) {
        if (container == null) {
            return;
        }
        View item = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_feed_action, container, false);
        ImageView icon = item.findViewById(R.id.ivActionIcon);
        TextView labelView = item.findViewById(R.id.tvActionLabel);
        if (!TextUtils.isEmpty(iconUrl)) {
            icon.setVisibility(View.VISIBLE);
            OkHttpImageLoader.loadImage(iconUrl, icon);
        } else {
            icon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(label)) {
            labelView.setText(label);
            labelView.setVisibility(View.VISIBLE);
        } else {
            labelView.setVisibility(View.GONE);
        }
        if (toolbarText != null) {
            toolbarText.styleLabel(labelView, item);
        }
        item.setSelected(selected);
        item.setOnClickListener(new AppScriptButtonClickListener(null, blockInfo, this, viewHolder, listener));
        container.addView(item);
    }
}
