/*
 * Binds a text block's content into its view holder and then fits that content to the block's
 * height. setupBlockView shows or hides the subtitle, body and side images depending on whether
 * each value is present, and loads images through OkHttpImageLoader. themeBlockView applies
 * directive-driven styling and then calls setTextViewsLines, which waits for layout and trims line
 * counts so the text fits. adjustViewHeight enlarges elevated blocks that are not single height.
 * Each overridden step calls its superclass version first, which sets up the shared holder fields
 * such as titleView.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.lpl.lpleventsv2.R;
import com.prirero.android.helpers.Themer;

import androidx.core.view.ViewCompat;
import o.BlockImageView;
import app.OkHttpImageLoader;

public class TextBlockCreator extends OldBlockCreator<TextContent, TextBlockCreator.TextBlockViewHolder> {

    @Override
    public TextBlockCreator setupBlockView() {
        super.setupBlockView();

        // TextUtils.isEmpty treats null and "" alike, so either hides the subtitle as GONE, taking
        // no space. Otherwise the subtitle is passed through optionalRender before it is shown.
        if (TextUtils.isEmpty(getBlockContent().getSubtitleText())) {
            viewHolder.subtitleView.setVisibility(View.GONE);
        } else {
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
            viewHolder.subtitleView.setText(optionalRender(getBlockContent().getSubtitleText()));
        }

        // The body follows the same rule as the subtitle: GONE when empty, rendered text
        // otherwise.
        if (TextUtils.isEmpty(getBlockContent().getBodyText())) {
            viewHolder.bodyView.setVisibility(View.GONE);
        } else {
            viewHolder.bodyView.setVisibility(View.VISIBLE);
            viewHolder.bodyView.setText(optionalRender(getBlockContent().getBodyText()));
        }

        // The inherited accessibilityClickDelegate is attached to the text layout only when the
        // block has actions.
        if (getActions() != null) {
            ViewCompat.setAccessibilityDelegate(viewHolder.textsLayout, accessibilityClickDelegate);
        }

        // The title image is loaded whenever its URI is non-null, but its visibility is not
        // changed here, unlike the left and right images.
        if (getBlockContent().getTitleImageUri() != null) {
            OkHttpImageLoader.loadImage(optionalRender(getBlockContent().getTitleImageUri()), viewHolder.titleImageView);
        }

        // Visibility is set in every branch, so a hidden or shown state from an earlier bind never
        // carries over. The image is hidden when the URI is null, and also when it renders to an
        // empty string.
        if (getBlockContent().getLeftImageUri() != null) {
            String leftImage = optionalRender(getBlockContent().getLeftImageUri());
            if (!TextUtils.isEmpty(leftImage)) {
                viewHolder.leftImageView.setVisibility(View.VISIBLE);
                OkHttpImageLoader.loadImage(leftImage, viewHolder.leftImageView);
            } else {
                viewHolder.leftImageView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.leftImageView.setVisibility(View.GONE);
        }

        // The right image mirrors the left image's rules.
        if (getBlockContent().getRightImageUri() != null) {
            String rightImage = optionalRender(getBlockContent().getRightImageUri());
            if (!TextUtils.isEmpty(rightImage)) {
                viewHolder.rightImageView.setVisibility(View.VISIBLE);
                OkHttpImageLoader.loadImage(rightImage, viewHolder.rightImageView);
            } else {
                viewHolder.rightImageView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.rightImageView.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * Limits how many lines could be used for title, subtitle, body text.
     */
    private void setTextViewsLines() {
        // post defers the work until after the block has been laid out, so getHeight and
        // getLineCount return measured values rather than zero.
        viewHolder.getBlockView().post(() -> {
            float titleTextSize = viewHolder.titleView.getTextSize();
            float subtitleTextSize = viewHolder.subtitleView.getTextSize();
            float bodyTextSize = viewHolder.bodyView.getTextSize();

            int titleLines = viewHolder.titleView.getLineCount();
            int subtitleLines = viewHolder.subtitleView.getLineCount();
            int bodyLines = viewHolder.bodyView.getLineCount();

            // Each line is estimated as one text size in pixels, ignoring line spacing. Example:
            // title 2×20 + subtitle 1×16 + body 5×14 = 126.
            float textContentHeight = titleLines * titleTextSize + subtitleLines * subtitleTextSize + bodyLines * bodyTextSize;
            float blockHeight = viewHolder.getBlockView().getHeight();

            // With a 10px start padding, a taller block reserves 2·4·1.4·10 = 112px and a
            // single-height block reserves 80px. A 200px tall block therefore leaves 88px for
            // text.
            float fixedHeightConst = isSingleHeightBlock() ? 1.f : 1.4f;
            float horisontalPadding = 2 * 4 * fixedHeightConst * viewHolder.titleView.getPaddingStart();

            int newTitleLines = titleLines;
            int newSubtitleLines = subtitleLines;
            int newBodyLines = bodyLines;

            // Drop lines from body first, then subtitle, then title, until the text fits.
            while (textContentHeight > blockHeight - horisontalPadding) {
                if (newBodyLines > 1) {
                    --newBodyLines;
                    textContentHeight -= bodyTextSize;
                } else if (newSubtitleLines > 1) {
                    --newSubtitleLines;
                    textContentHeight -= subtitleTextSize;
                } else if (newTitleLines > 1) {
                    --newTitleLines;
                    textContentHeight -= titleTextSize;
                } else {
                    break;
                }
            }

            // setLines and ellipsizing are applied only where a count changed, so views that
            // already fit keep their natural line count.
            if (titleLines != newTitleLines) {
                viewHolder.titleView.setLines(newTitleLines);
                viewHolder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            }

            if (subtitleLines != newSubtitleLines) {
                viewHolder.subtitleView.setLines(newSubtitleLines);
                viewHolder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            }

            if (bodyLines != newBodyLines) {
                viewHolder.bodyView.setLines(newBodyLines);
                viewHolder.bodyView.setEllipsize(TextUtils.TruncateAt.END);
            }
        });
    }

    @Override
    public BlockCreator adjustViewHeight() {

        super.adjustViewHeight();

        // elevated is inherited state. Single-height blocks keep the size the superclass set.
        if (elevated && getViewHeight() != BlockInfo.UiInfo.Height.SINGLE) {
            int scale;
            // The block view's first child is resized in place through its margin layout params.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.getBlockView().getChildAt(0).getLayoutParams();
            int margin = (int) viewHolder.itemView.getContext().getResources().getDimension(R.dimen.block_margin);
            scale = getViewHeight().getHeightMultiplier();
            // Example: height 100, block_margin 16 and multiplier 3 give 300 + 8·2·2 = 332,
            // covering the gaps between stacked units. Integer halving means an odd margin such as
            // 15 adds only 14 per extra unit.
            params.height *= scale;
            params.height += (margin / 2) * 2 * (scale - 1);
        }

        return this;
    }

    @Override
    public TextBlockCreator themeBlockView() {
        super.themeBlockView();

        // Each view is styled from its own key in the block's directives.
        JsonNode directives = getBlockDirectives();
        Themer.themeText("subtitle", viewHolder.subtitleView, directives, null);
        Themer.themeText("body", viewHolder.bodyView, directives, null);
        Themer.themeImage("title_image", viewHolder.titleImageView, directives);
        Themer.themeImage("left_image_view", viewHolder.leftImageView, directives);
        Themer.themeImage("right_image_view", viewHolder.rightImageView, directives);
        Themer.themeBackground("side_tag_view", viewHolder.colouredSideTagView, directives, null);
        // Line trimming runs last, so the text sizes it reads are the ones after any change
        // theming makes.
        setTextViewsLines();
        return this;
    }

    /**
     * Views are looked up by id once, when the holder is constructed. A missing id leaves a field
     * null, and a view of another type fails the cast.
     */
    public static class TextBlockViewHolder extends BlockViewHolder {

        final TextView subtitleView;

        final TextView bodyView;

        final ImageView titleImageView;

        final BlockImageView leftImageView;

        final BlockImageView rightImageView;

        final View colouredSideTagView;

        final LinearLayout textsLayout;

        public TextBlockViewHolder(ViewGroup itemView) {
            super(itemView);
            subtitleView = (TextView) itemView.findViewById(R.id.block_subtitle);
            bodyView = (TextView) itemView.findViewById(R.id.block_body);
            titleImageView = (ImageView) itemView.findViewById(R.id.block_title_image);
            leftImageView = (BlockImageView) itemView.findViewById(R.id.block_left_image);
            rightImageView = (BlockImageView) itemView.findViewById(R.id.block_right_image);
            colouredSideTagView = itemView.findViewById(R.id.coloured_side_tag);
            textsLayout = (LinearLayout) itemView.findViewById(R.id.llTexts);
        }
    }
}
