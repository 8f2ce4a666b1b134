/*
 * Binds an image block: after the base theming it applies the image_view directives, then sets the
 * rendered content description and loads the rendered image URI into the holder's image view.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.JsonNode;
import com.lpl.lpleventsv2.R;
import com.prirero.android.helpers.Themer;

import o.CustomImageView;
import app.OkHttpImageLoader;

public class ImageBlockCreator extends OldBlockCreator<ImageContent, ImageBlockCreator.ImageBlockViewHolder> {
    @Override
    public ImageBlockCreator themeBlockView() {
        super.themeBlockView();

        JsonNode directives = getBlockDirectives();
        Themer.themeImage("image_view", viewHolder.imageView, directives);

        return this;
    }

    @Override
    public ImageBlockCreator setupBlockView() {
        super.setupBlockView();

        // Both values pass through optionalRender before use, so the view receives rendered text,
        // not the raw content fields.
        String contentDescription = optionalRender(getBlockContent().getContentDescription());
        viewHolder.imageView.setContentDescription(contentDescription);

        String imageUrl = optionalRender(getBlockContent().getImageUri());
        // An empty URL skips the load, so the view keeps whatever image it already showed.
        if (!TextUtils.isEmpty(imageUrl)) {
            OkHttpImageLoader.loadImage(imageUrl, viewHolder.imageView);
        }

        return this;
    }

    public static class ImageBlockViewHolder extends BlockCreator.BlockViewHolder {
        final CustomImageView imageView;

        public ImageBlockViewHolder(ViewGroup blockView) {
            super(blockView);

            imageView = (CustomImageView) blockView.findViewById(R.id.block_image);
        }
    }
}
