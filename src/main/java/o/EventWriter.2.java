package o;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class EventWriter extends BaseRequestManager {
    /**
     * All four arguments pass straight to the base manager.
     */
    public EventWriter(Glide glide, PagerListener pagerListener, RequestManagerNode node, Context context) {
        super(glide, pagerListener, node, context);
    }

    // Plain options are wrapped so the stored options are always AppLoadOptions.
    @Override // o.BaseRequestManager
    public final void setOptions(LoadOptions options) {
        if (options instanceof AppLoadOptions) {
            super.setOptions(options);
        } else {
            super.setOptions(new AppLoadOptions().apply(options));
        }
    }

    @Override // o.BaseRequestManager
    public final LoadRequestBuilder asType(Class cls) {
        // Every type request becomes an AppLoadRequest tied to this manager's Glide instance and
        // context.
        return new AppLoadRequest<>(this.glide, this, cls, this.context);
    }
}
