/*
 * Binds a list row block: it sets and loads the subtitle and right-hand image, and themes the
 * subtitle, right image and coloured side tag from the block directives. It hides the subtitle
 * when it has no text and centres the title vertically.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.lpl.lpleventsv2.R;
import com.prirero.android.helpers.Themer;

import app.OkHttpImageLoader;

public class ListRowBlockCreator extends OldBlockCreator<ListRowBlockContent, ListRowBlockCreator.ListRowBlockViewHolder> {
    @Override
    public ListRowBlockCreator themeBlockView() {
        super.themeBlockView();

        JsonNode directives = getBlockDirectives();
        // Each themed part is looked up under its own directive key: subtitle, right_image_view
        // and side_tag_view.
        Themer.themeText("subtitle", viewHolder.subtitleView, directives, null);
        Themer.themeImage("right_image_view", viewHolder.rightImageView, directives);
        Themer.themeView("side_tag_view", viewHolder.colouredSideTagView, directives, null);

        // Check if subtitle has any text
        if (TextUtils.isEmpty(viewHolder.subtitleView.getText().toString())) {
            // If not - hide it
            viewHolder.subtitleView.setVisibility(View.GONE);
        }

        viewHolder.titleView.setGravity(Gravity.CENTER_VERTICAL);

        return this;
    }

    @Override
    public ListRowBlockCreator setupBlockView() {
        super.setupBlockView();

        // The subtitle and image URI are rendered through optionalRender before use. The image
        // load runs even when the rendered URI is empty.
        viewHolder.subtitleView.setText(optionalRender(getBlockContent().getSubtitleText()));
        OkHttpImageLoader.loadImage(optionalRender(getBlockContent().getRightImageUri()), viewHolder.rightImageView);

        return this;
    }

    public static class ListRowBlockViewHolder extends BlockCreator.BlockViewHolder {
        final TextView subtitleView;
        final ImageView rightImageView;
        final View colouredSideTagView;

        public ListRowBlockViewHolder(ViewGroup blockView) {
            super(blockView);

            subtitleView = (TextView) blockView.findViewById(R.id.block_subtitle);
            rightImageView = (ImageView) blockView.findViewById(R.id.block_right_image);
            colouredSideTagView = blockView.findViewById(R.id.coloured_side_tag);
        }
    }
}
