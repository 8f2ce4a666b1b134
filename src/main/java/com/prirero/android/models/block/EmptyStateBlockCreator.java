/*
 * Binds an empty-state block: it shows the content's image when a URL is present and hides the
 * image again if loading fails, then sets the title text when one is given.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lpl.lpleventsv2.R;

import app.OkHttpImageLoader;

public class EmptyStateBlockCreator
        extends NewBlockCreator<EmptyStateContent, EmptyStateBlockCreator.EmptyStateBLockViewHolder> {
    /**
     * Returns without calling the superclass, so no theming is applied to this block.
     */
    @Override
    public BlockCreator themeBlockView() {
        return this;
    }

    @Override
    public EmptyStateBlockCreator setupBlockView() {
        super.setupBlockView();

        // With an empty URL the image's visibility is left as it was; with a URL it is shown first
        // and hidden again only by the failure callback.
        if (!TextUtils.isEmpty(getBlockContent().getImageUrl())) {
            viewHolder.emptyStateImage.setVisibility(View.VISIBLE);
            OkHttpImageLoader.loadImage(getBlockContent().getImageUrl(), viewHolder.emptyStateImage,
                    new OkHttpImageLoader.Companion.ImageLoadListener() {
                @Override
                public void onLoadingFailed(Exception exception) {
                        viewHolder.emptyStateImage.setVisibility(View.GONE);
                }
            });
        }

        // An empty title leaves the title view's existing text in place.
        if (!TextUtils.isEmpty(getBlockContent().getTitleText())) {
            viewHolder.titleView.setText(getBlockContent().getTitleText());
        }

        return this;
    }

    public static class EmptyStateBLockViewHolder extends BlockCreator.BlockViewHolder {
        private final ImageView emptyStateImage;

        public EmptyStateBLockViewHolder(ViewGroup blockView) {
            super(blockView);

            emptyStateImage = (ImageView)blockView.findViewById(R.id.emptyStateImage);
        }

        /**
         * Supplies the empty-state text view's id as this holder's block title id.
         */
        @Override
        protected int getBlockTitleId() {
            return R.id.emptyStateText;
        }
    }
}
