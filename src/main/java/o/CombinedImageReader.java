/*
 * Chains two image readers behind one ImageReaderProxy: the first reader writes into an internal
 * reader of format 35 whose listener handles its output, while the second reader writes to the
 * caller's surface. Both readers receive every resolution update, and image bundles go only to the
 * first reader. The closed and imageReceived flags, the completer and the lazy close future are
 * shared under lock. Close completion waits on both inner readers' close futures. Until an image
 * has been received, closing completes a close future only once getCloseFuture has attached a
 * completer; after an image arrives, tryCompleteClose does not complete it.
 */
package o;

import android.media.ImageReader;
import android.util.Size;
import android.view.Surface;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class CombinedImageReader implements ImageReaderProxy {
    /**
     * Done once both inner readers' close futures are done; built once in the constructor.
     */
    private final ListenableFuture<List<Void>> allFutures;
    /**
     * Stored through attachCompleter when the lazily created close future asks for it; until then
     * tryCompleteClose cannot complete anything.
     */
    private CallbackToFutureAdapter.Completer<Void> closeCompleter;
    private ListenableFuture<Void> closeFuture;
    private final int format;
    private final ImageReaderProxy firstReader;
    public ImageInfo imageInfo = null;
    /**
     * Once true, tryCompleteClose skips completing the close future.
     */
    public boolean imageReceived = false;
    public boolean closed = false;
    public final Object lock = new Object();
    public final ImageReaderProxy secondReader;
    /**
     * Null until onResolutionUpdate builds it.
     */
    private ImageReaderWrapper outputReader = null;
    public final Executor executor;

    static void complete(CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
    }

    CombinedImageReader(ImageReaderProxy imageReader1, int format, ImageReaderProxy imageReader2, Executor executor) {
        this.firstReader = imageReader1;
        this.secondReader = imageReader2;
        ArrayList arrayList = new ArrayList();
        arrayList.add(imageReader1.getCloseFuture());
        arrayList.add(imageReader2.getCloseFuture());
        this.allFutures = FutureUtils.allAsList(arrayList);
        this.executor = executor;
        this.format = format;
    }

    @Override
    public final void setOutput(Surface surface, int format) {
        this.secondReader.setOutput(surface, format);
    }

    @Override
    public final void onResolutionUpdate(Size size) {
        // Every resolution update replaces the internal reader; the field named format is passed
        // as the fourth argument, the maximum image count.
        ImageReaderWrapper fromImageReader = this.outputReader = new AndroidImageReaderWrapper(ImageReader.newInstance(size.getWidth(), size.getHeight(), 35, this.format));
        // The first reader's surface becomes the internal reader's, so its images reach
        // OutputImageListener instead of the caller's surface.
        this.firstReader.setOutput(fromImageReader.getSurface(), 35);
        this.firstReader.onResolutionUpdate(size);
        this.secondReader.onResolutionUpdate(size);
        this.outputReader.setOnImageAvailableListener(new ImageReaderCallbacks.OutputImageListener(this), ExecutorUtils.currentThreadExecutor());
    }

    @Override
    public final void close() {
        // The flag is flipped under lock so only the first close closes the inner readers; those
        // calls run outside the lock.
        synchronized (this.lock) {
            if (this.closed) {
                return;
            }
            this.closed = true;
        }
        this.firstReader.close();
        this.secondReader.close();
        tryCompleteClose();
    }

    @Override
    public final void onImageBundleAvailable(ImageProxyBundle imageProxyBundle) {
        synchronized (this.lock) {
            if (this.closed) {
                return;
            }
            this.imageReceived = true;
        }
        // Only the first capture id is used, and its future must already be done, so get() does
        // not block here.
        ListenableFuture<ImageProxy> imageProxy = imageProxyBundle.getImageProxy(imageProxyBundle.getCaptureIds().get(0).intValue());
        if (!imageProxy.isDone()) {
            throw new IllegalArgumentException();
        }
        try {
            this.imageInfo = imageProxy.get().getImageInfo();
        } catch (ExecutionException | InterruptedException e) {
            throw new IllegalArgumentException("Can not successfully extract ImageProxy from the ImageProxyBundle.");
        }
        // Forwarded only after imageInfo is stored.
        this.firstReader.onImageBundleAvailable(imageProxyBundle);
    }

    public final void tryCompleteClose() {
        boolean isClosed;
        boolean isImageReceived;
        CallbackToFutureAdapter.Completer<Void> completer;
        synchronized (this.lock) {
            isClosed = this.closed;
            isImageReceived = this.imageReceived;
            completer = this.closeCompleter;
            if (isClosed && !isImageReceived) {
                this.outputReader.close();
            }
        }
        // Completes only when closed, no image received and a completer exists, and only after
        // both inner readers finish closing.
        if (!isClosed || isImageReceived || completer == null) {
            return;
        }
        this.allFutures.addListener(new CloseCompleteRunnable(completer), ExecutorUtils.currentThreadExecutor());
    }

    @Override
    public final ListenableFuture<Void> getCloseFuture() {
        ListenableFuture<Void> future;
        synchronized (this.lock) {
            // Closed with no image: the result comes straight from allFutures; otherwise callers
            // share one close future they cannot cancel.
            if (this.closed && !this.imageReceived) {
                future = FutureUtils.transform(this.allFutures, new ImageProxyMapper(), ExecutorUtils.currentThreadExecutor());
            } else {
                if (this.closeFuture == null) {
                    this.closeFuture = CallbackToFutureAdapter.getFuture(new CloseResolver(this));
                }
                future = FutureUtils.makeUncancellable(this.closeFuture);
            }
        }
        return future;
    }

    /**
     * The returned string is the debug tag of the future built by CallbackToFutureAdapter.
     */
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) throws Exception {
        synchronized (this.lock) {
            this.closeCompleter = completer;
        }
        return "CaptureProcessorPipeline-close";
    }
}
