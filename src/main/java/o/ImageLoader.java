package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/** Loads remote images into views (on Glide). */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** Told when an image has been loaded and shown. */
    public static class SimpleImageLoadingListener {
        public void onLoadingComplete(Drawable result) {
        }
    }

    /** Hears how a load ends: failed (with its exception) or complete (with the drawable set in the view). */
    public interface Listener {
        void onLoadingFailed(Exception e);

        void onLoadingComplete(Drawable result);
    }

    /** A Listener that need not hear both ends. */
    public abstract static class LoadCallback implements Listener {
        @Override
        public void onLoadingFailed(Exception e) {
        }

        @Override
        public void onLoadingComplete(Drawable result) {
        }
    }

    /** A LoadCallback under the name the person rows give it. */
    public abstract static class ImageLoadingListener extends LoadCallback {
    }

    public static void load(String url, ImageView imageView) {
        load(url, imageView, null);
    }

    public static void load(String url, ImageView imageView, @Nullable Listener listener) {
        load(url, imageView, null, true, listener, null);
    }

    public static void loadInto(String url, ImageView imageView, @Nullable Listener listener) {
        load(url, imageView, listener);
    }

    /**
     * Loads url into imageView with the given options (may be null), showing placeholder (may be null)
     * meanwhile; without crossFade the image appears at once. The listener hears the end of the load.
     */
    public static void load(String url, ImageView imageView, @Nullable RequestOptions options, boolean crossFade,
                            @Nullable Listener listener, @Nullable Drawable placeholder) {
        RequestBuilder<Drawable> request = Glide.with(imageView).load(url).placeholder(placeholder);
        if (options != null) {
            request = request.apply(options);
        }
        if (!crossFade) {
            request = request.dontAnimate();
        }
        request.into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                if (listener != null) {
                    listener.onLoadingComplete(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (listener != null) {
                    listener.onLoadingFailed(new Exception("Image not loaded: " + url));
                }
            }
        });
    }

    /** load with the image's corners rounded by cornerRadiusDp: an avatar as small as twice that shows round. */
    public static void loadImage(String url, ImageView imageView, @Nullable RequestOptions options, boolean crossFade,
                                 @Nullable Listener listener, @Nullable Drawable placeholder, int cornerRadiusDp) {
        RequestOptions rounded = RequestOptions.bitmapTransform(
                new RoundedCorners((int) (cornerRadiusDp * imageView.getResources().getDisplayMetrics().density)));
        load(url, imageView, options == null ? rounded : options.apply(rounded), crossFade, listener, placeholder);
    }

    public static void displayImage(String url, ImageView imageView, @Nullable SimpleImageLoadingListener listener) {
        Glide.with(imageView).load(url).into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                if (listener != null) {
                    listener.onLoadingComplete(resource);
                }
            }
        });
    }

    /** Told when an image loaded for drawing by hand is ready: null when it could not be loaded. */
    public static class LoadListener {
        public void onLoadingComplete(@Nullable Drawable resource) {
        }
    }

    /** Loads the image at url at width x height pixels and hands it to the listener. */
    public static void load(String url, Context context, int width, int height, LoadListener listener) {
        Glide.with(context).load(url).into(new CustomTarget<Drawable>(width, height) {
            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                listener.onLoadingComplete(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onLoadingComplete(null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
