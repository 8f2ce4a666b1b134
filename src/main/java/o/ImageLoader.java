package o;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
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

    /** Told when an image has been shown or could not be loaded. */
    public interface Listener {
        void onLoadingComplete(Drawable drawable);

        void onLoadingFailed(Exception e);
    }

    /** Shows the image at url in imageView and tells the listener how it went. */
    public static void load(String url, ImageView imageView, Listener listener) {
        Glide.with(imageView).load(url).into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                listener.onLoadingComplete(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                listener.onLoadingFailed(new Exception("Image not loaded: " + url));
            }
        });
    }

    /** Shows the image at url in imageView; the listener, if any, hears when it is shown. */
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
}
