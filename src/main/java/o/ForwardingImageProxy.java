/*
 * Wraps another ImageProxy and forwards every accessor and setCropRect to it while holding this
 * object's monitor. Closing closes the wrapped proxy under that lock and then notifies each
 * registered close listener, passing this wrapper rather than the inner proxy.
 */
package o;

import android.graphics.Rect;
import android.media.Image;

import java.util.HashSet;
import java.util.Set;

/**
 * Delegative implementation of the {@link ImageProxy}.
 */
public abstract class ForwardingImageProxy implements ImageProxy {
    /**
     * The delegate that every method forwards to.
     */
    protected final ImageProxy mImageProxy;
    /**
     * A HashSet, so a listener added twice is still called only once per close.
     */
    public final Set<OnImageCloseListener> mOnImageCloseListeners = new HashSet<>();

    protected ForwardingImageProxy(ImageProxy imageProxy) {
        mImageProxy = imageProxy;
    }

    @Override
    public void close() {
        synchronized (this) {
            mImageProxy.close();
        }
        Set<OnImageCloseListener> onImageCloseListeners;
        synchronized (this) {
            // The snapshot lets listeners run outside the lock and keeps the loop unaffected if a
            // listener changes the set while being notified.
            onImageCloseListeners = new HashSet<>(mOnImageCloseListeners);
        }
        for (OnImageCloseListener onImageCloseListener : onImageCloseListeners) {
            onImageCloseListener.onImageClosed(this);
        }
    }

    @Override
    public final PlaneProxy[] getPlanes() {
        synchronized (this) {
            return mImageProxy.getPlanes();
        }
    }

    @Override
    public final int getFormat() {
        synchronized (this) {
            return mImageProxy.getFormat();
        }
    }

    @Override
    public int getHeight() {
        synchronized (this) {
            return mImageProxy.getHeight();
        }
    }

    @Override
    public int getWidth() {
        synchronized (this) {
            return mImageProxy.getWidth();
        }
    }

    @Override
    public final Image getImage() {
        synchronized (this) {
            return mImageProxy.getImage();
        }
    }

    @Override
    public void setCropRect(Rect crop) {
        synchronized (this) {
            mImageProxy.setCropRect(crop);
        }
    }

    @Override
    public ImageInfo getImageInfo() {
        synchronized (this) {
            return mImageProxy.getImageInfo();
        }
    }

    /**
     * Callback told after the wrapped image has been closed.
     */
    public interface OnImageCloseListener {
        void onImageClosed(ImageProxy imageProxy);
    }
}
