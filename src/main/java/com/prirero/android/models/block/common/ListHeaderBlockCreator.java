/*
 * Binds a list header block. The base class handles the title through the id given by
 * getBlockTitleId, and the subtitle is shown only when it is non-empty. Both texts are themed with
 * the Foreground1 contrast colour instead of the block's directives.
 */
package com.prirero.android.models.block.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.NullNode;
import com.lpl.lpleventsv2.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

public class ListHeaderBlockCreator extends NewBlockCreator<ListHeaderContent, ListHeaderBlockCreator.ListHeaderBlockViewHolder> {
    /**
     * The package-private constructor limits creation to this package.
     */
    ListHeaderBlockCreator() {}

    @Override
    public ListHeaderBlockCreator setupBlockView() {
        super.setupBlockView();

        // The subtitle is set as raw text, without the optionalRender step that TextBlockCreator
        // uses.
        if (!TextUtils.isEmpty(getBlockContent().getSubtitle())) {
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setText(getBlockContent().getSubtitle());
        } else {
            viewHolder.subtitle.setVisibility(View.GONE);
        }

        return this;
    }

    @Override
    public ListHeaderBlockCreator themeBlockView() {
        super.themeBlockView();

        // Passing NullNode instead of getBlockDirectives means the block's directives are ignored
        // for these two views.
        Themer.themeText(null, viewHolder.subtitle, NullNode.getInstance(), ContrastModeColor.Foreground1);

        Themer.themeText(null, viewHolder.titleView, NullNode.getInstance(), ContrastModeColor.Foreground1);

        return this;
    }

    public static class ListHeaderBlockViewHolder extends BlockCreator.BlockViewHolder {

        TextView subtitle;

        /**
         * Overriding the title id lets the base holder find the title in this layout.
         */
        @Override
        public int getBlockTitleId() {
            return  R.id.listHeaderTitle;
        }

        public ListHeaderBlockViewHolder(ViewGroup parent) {
            super(parent);
            subtitle = (TextView) parent.findViewById(R.id.listHeaderSubtitle);
        }
    }
}
