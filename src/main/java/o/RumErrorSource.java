/*
 * Click listener that, once it has found the clicked view's activity, either opens a feed item or
 * navigates to the fullscreen image screen, chosen by a flag fixed at construction.
 */
package o;

import android.view.View;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.fragments.feed.FullscreenImageFragment;
import com.prirero.android.helpers.FeedHelper;

public final class RumErrorSource implements View.OnClickListener {
    private boolean isFeedItem;
    private String feedId;
    private String feedType;
    private String imageUrl;

    @Override
    public final void onClick(View view) {
        boolean isFeedItem = this.isFeedItem;
        String feedId = this.feedId;
        String feedType = this.feedType;
        String imageUrl = this.imageUrl;
        // When findActivity returns null, the click is ignored entirely, including the image
        // navigation.
        PrireRoActivity activity = RumSessionListener.findActivity(view);
        if (activity != null) {
            // When true, only feedId and feedType are used; otherwise only imageUrl goes into the
            // fullscreen arguments.
            if (isFeedItem) {
                FeedHelper.openFeedItem(activity, feedId, feedType);
            } else {
                AndroidPopup_androidKt$Popup$3.findNavController(view).navigate(com.lpl.lpleventsv2.R.id.to_fragment_fullscreen_image, FullscreenImageFragment.fullscreenArgs(imageUrl), null, null);
            }
        }
    }

    public RumErrorSource(boolean isFeedItem, final String feedId, final String feedType, String imageUrl) {
        this.isFeedItem = isFeedItem;
        this.feedId = feedId;
        this.feedType = feedType;
        this.imageUrl = imageUrl;
    }
}
