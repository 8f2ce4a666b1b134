/*
 * Fills and styles a row that can show a banner image. Binding runs the base binding, then loads
 * the row's image URL into the holder's image view. Styling runs the base styling, then sets the
 * overlay's alpha and the container's border color. The contrast helper is fetched once at
 * construction, and its color replaces the style's background color whenever its appearance is not
 * Default.
 */
package o;

import android.content.res.ColorStateList;
import android.text.TextUtils;

import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class BannerOverlayDelegate extends RowStyleDelegate {
    private final ContrastModeHelper contrastModeHelper;

    public BannerOverlayDelegate() {
        this.contrastModeHelper = HelperProvider.getContrastModeHelper();
    }

    @Override
    public final void bindContent(final RowBinder.ViewHolder holder, final BaseRowInfo baseRowInfo) {
        super.bindContent(holder, baseRowInfo);
        // TextUtils.isEmpty is true for null as well as "", so rows with no URL skip loading.
        if (!TextUtils.isEmpty(baseRowInfo.imageUrl)) {
            ImageLoader.load(baseRowInfo.imageUrl, holder.imageView, null, null,
                    null, false, false, false, null, null, 1964);
        }
    }

    @Override
    public final void applyStyle(final RowBinder.ViewHolder holder, final BaseRowInfo baseRowInfo) {
        super.applyStyle(holder, baseRowInfo);
        if (!TextUtils.isEmpty(baseRowInfo.imageUrl)) {
            if (this.getStyle().has("banner_overlay_alpha")) {
                // The style value is a percentage, so 50 gives an alpha of 0.5.
                holder.overlayView.setAlpha(this.getStyle().get("banner_overlay_alpha").asInt() / 100.0f);
            } else {
                holder.overlayView.setAlpha(0.2f);
            }
        } else {
            // With no image the overlay is fully transparent.
            holder.overlayView.setAlpha(0.0f);
        }
        // "#ffffffff" is passed to asText as the fallback when the style gives no background
        // color.
        final String backgroundColor = this.getStyle().get("background_color").asText("#ffffffff");
        ((BorderedView) holder.containerView).setBorderColor(ColorStateList.valueOf((this.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) ? this.contrastModeHelper.getColor(ContrastModeColor.Background4,
        -1) : ThemeHelper.getInstance().parseColor(backgroundColor).intValue()));
    }
}
