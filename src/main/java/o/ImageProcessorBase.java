/*
 * Processes images for analysis: each acquired image may be rotated as YUV or converted to RGB
 * into a processing reader, then wrapped with a crop rect and transform matrix and handed to a
 * consumer. Subclasses decide which image to take and when to output it. Settings are volatile or
 * guarded by lock; processImage copies them under the lock, does pixel work outside it, then
 * updates crop and matrix under the lock again. After detach, processImage returns a failed future
 * and deliverImage fails the completer with OperationCanceledException.
 */
package o;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ImageReader;
import android.media.ImageWriter;
import android.os.Build;

import androidx.camera.core.ImageProcessingUtil;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.OperationCanceledException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public abstract class ImageProcessorBase implements ImageReaderWrapper.OnImageAvailableListener {
    ImageAnalysisUseCase.ImageConsumer consumer;
    /**
     * When true, pixels are rotated here and the delivered rotation is 0; when false,
     * rotationDegrees is reported instead.
     */
    volatile boolean enabled;
    Executor executor;
    final Object lock;
    volatile boolean mirrored;
    ProcessingImageReader processingReader;
    volatile int rotationDegrees;
    protected volatile boolean attached = true;
    /**
     * 1 selects YUV rotation, 2 selects RGB conversion; any other value delivers the input image
     * unchanged.
     */
    volatile int outputFormat = 1;
    Rect cropRect = new Rect();
    /**
     * Crop rect in output coordinates, recomputed from cropRect when rotation changes.
     */
    Rect transformedCropRect = new Rect();
    Matrix sensorToBufferMatrix = new Matrix();
    /**
     * sensorToBufferMatrix followed by the rotation mapping of the latest rebuild.
     */
    Matrix outputMatrix = new Matrix();
    /**
     * Rotation used for the previous image; a change triggers a rebuild of the processing reader.
     */
    private volatile int lastRotation = 0;
    private ImageWriter imageWriter = null;
    /**
     * The plane buffers are allocated from the first enabled image's size and reused for later
     * images.
     */
    private ByteBuffer yBuffer = null;
    private ByteBuffer uBuffer = null;
    private ByteBuffer vBuffer = null;
    private ByteBuffer rgbBuffer = null;
    private static final RectF NORMALIZED_RECT = new RectF(-1.0f, -1.0f, 1.0f, 1.0f);

    abstract ImageProxy acquireLatestImage(ImageReaderWrapper imageReaderWrapper);

    abstract void outputImage(ImageProxy imageProxy);

    public abstract void onDetach();

    ImageProcessorBase() {
        this.lock = new Object();
    }

    @Override
    public final void onImageAvailable(ImageReaderWrapper imageReaderWrapper) {
        // An IllegalStateException from acquiring or outputting drops this frame only.
        try {
            ImageProxy acquireLatestImage = acquireLatestImage(imageReaderWrapper);
            if (acquireLatestImage != null) {
                outputImage(acquireLatestImage);
            }
        } catch (IllegalStateException e) {
            // the image could not be acquired; it is skipped
        }
    }

    final ListenableFuture<Void> processImage(final ImageProxy imageProxy) {
        int appliedRotation;
        // Disabled processing applies no pixel rotation.
        if (this.enabled) {
            appliedRotation = this.rotationDegrees;
        } else {
            appliedRotation = 0;
        }
        Executor executor;
        ImageAnalysisUseCase.ImageConsumer imageConsumer;
        boolean rotationChanged;
        ProcessingImageReader processingImageReader2;
        ImageWriter imageWriter;
        ByteBuffer byteBuffer;
        ByteBuffer byteBuffer2;
        ByteBuffer byteBuffer3;
        ByteBuffer byteBuffer4;
        synchronized (this.lock) {
            executor = this.executor;
            imageConsumer = this.consumer;
            rotationChanged = this.enabled && appliedRotation != this.lastRotation;
            // The old reader is closed and replaced with one of swapped size for 90 or 270, e.g.
            // 640x480 at 90 gives 480x640, keeping its format and max images.
            if (rotationChanged && this.processingReader != null) {
                this.processingReader.close();
                ProcessingImageReader processingImageReader = this.processingReader;
                int width = imageProxy.getWidth();
                int height = imageProxy.getHeight();
                int imageFormat = processingImageReader.getImageFormat();
                int maxImages = processingImageReader.getMaxImages();
                boolean swapDimensions = appliedRotation == 90 || appliedRotation == 270;
                ImageReader newInstance = ImageReader.newInstance(swapDimensions ? height : width, swapDimensions ? width : height, imageFormat, maxImages);
                AndroidImageReaderWrapper imageReaderWrapper = new AndroidImageReaderWrapper(newInstance);
                this.processingReader = new ProcessingImageReader(imageReaderWrapper);
                // ImageWriter needs API 23; the writer must target the new reader's surface, so
                // the old one is closed first.
                if (Build.VERSION.SDK_INT >= 23 && this.outputFormat == 1) {
                    if (this.imageWriter != null) {
                        ImageWriterCompat.close(this.imageWriter);
                    }
                    this.imageWriter = ImageWriterCompat.newInstance(this.processingReader.getSurface(), this.processingReader.getMaxImages());
                }
            }
            if (this.enabled) {
                if (this.outputFormat == 1) {
                    if (this.yBuffer == null) {
                        // Y needs one byte per pixel and U and V a quarter each: 640x480 gives
                        // 307200 and 76800 bytes; positions reset every frame.
                        this.yBuffer = ByteBuffer.allocateDirect(imageProxy.getWidth() * imageProxy.getHeight());
                    }
                    ((Buffer) this.yBuffer).position(0);
                    if (this.uBuffer == null) {
                        this.uBuffer = ByteBuffer.allocateDirect((imageProxy.getWidth() * imageProxy.getHeight()) / 4);
                    }
                    ((Buffer) this.uBuffer).position(0);
                    if (this.vBuffer == null) {
                        this.vBuffer = ByteBuffer.allocateDirect((imageProxy.getWidth() * imageProxy.getHeight()) / 4);
                    }
                    ((Buffer) this.vBuffer).position(0);
                } else if (this.outputFormat == 2 && this.rgbBuffer == null) {
                    // Four bytes per pixel: 640x480 gives 1228800 bytes.
                    this.rgbBuffer = ByteBuffer.allocateDirect((imageProxy.getWidth() * imageProxy.getHeight()) * 4);
                }
            }
            // Local copies let the pixel work run outside the lock with one consistent set.
            processingImageReader2 = this.processingReader;
            imageWriter = this.imageWriter;
            byteBuffer = this.rgbBuffer;
            byteBuffer2 = this.yBuffer;
            byteBuffer3 = this.uBuffer;
            byteBuffer4 = this.vBuffer;
        }
        // Without a consumer, executor or attachment nothing is delivered.
        if (imageConsumer == null || executor == null || !this.attached) {
            return FutureUtils.immediateFailedFuture(new OperationCanceledException("No analyzer or executor currently set."));
        }
        ImageProxy imageProxy2 = null;
        boolean processingFailed = false;
        if (processingImageReader2 != null) {
            if (this.outputFormat == 2) {
                imageProxy2 = ImageProcessingUtil.convertYUVToRGB(imageProxy, processingImageReader2, byteBuffer, appliedRotation, this.mirrored);
            } else if (this.outputFormat == 1) {
                // Mirrored YUV is pixel-shifted before rotation.
                if (this.mirrored) {
                    ImageProcessingUtil.applyPixelShiftForYUV(imageProxy);
                }
                // If the writer or any plane buffer is missing, imageProxy2 stays null and the
                // input image is delivered.
                if (imageWriter != null && byteBuffer2 != null && byteBuffer3 != null && byteBuffer4 != null) {
                    imageProxy2 = ImageProcessingUtil.rotateYUV(imageProxy, processingImageReader2, imageWriter, byteBuffer2, byteBuffer3, byteBuffer4, appliedRotation);
                }
            }
        }
        if (imageProxy2 == null) {
            processingFailed = true;
        }
        // Any processing failure falls back to the untouched input image.
        final ImageProxy outputImageProxy = processingFailed ? imageProxy : imageProxy2;
        final Rect rect = new Rect();
        final Matrix matrix = new Matrix();
        synchronized (this.lock) {
            // Crop and matrix are recomputed only after a rebuild whose processing succeeded;
            // otherwise the previous values are reused.
            if (rotationChanged && !processingFailed) {
                int relativeRotation = this.rotationDegrees;
                Matrix matrix2 = new Matrix();
                // Maps input to the square -1..1, rotates about its centre, then maps to output
                // size: for 640x480 at 90, corner (640,0) becomes (1,-1), then (1,1), then
                // (480,640). At rotation 0 the matrix stays identity.
                if (relativeRotation > 0) {
                    matrix2.setRectToRect(new RectF(0.0f, 0.0f, imageProxy.getWidth(), imageProxy.getHeight()), NORMALIZED_RECT, Matrix.ScaleToFit.FILL);
                    matrix2.postRotate(relativeRotation);
                    Matrix matrix3 = new Matrix();
                    matrix3.setRectToRect(NORMALIZED_RECT, new RectF(0.0f, 0.0f, outputImageProxy.getWidth(), outputImageProxy.getHeight()), Matrix.ScaleToFit.FILL);
                    matrix2.postConcat(matrix3);
                }
                RectF rectF = new RectF(this.cropRect);
                matrix2.mapRect(rectF);
                Rect rect2 = new Rect();
                // RectF.round rounds each edge to the nearest integer.
                rectF.round(rect2);
                this.transformedCropRect = rect2;
                this.outputMatrix.setConcat(this.sensorToBufferMatrix, matrix2);
            }
            // Recorded on every call, including failed processing.
            this.lastRotation = appliedRotation;
            rect.set(this.transformedCropRect);
            matrix.set(this.outputMatrix);
        }
        // The resolver receives copies of rect and matrix, so later updates do not change this
        // image's values.
        return CallbackToFutureAdapter.getFuture(new DeliverImageResolver(this, executor, imageProxy, matrix, outputImageProxy, rect, imageConsumer));
    }

    public final void deliverImage(ImageProxy imageProxy, Matrix matrix, ImageProxy imageProxy2, Rect rect, ImageAnalysisUseCase.ImageConsumer imageConsumer, CallbackToFutureAdapter.Completer completer) {
        // attached is read again because it may have changed since processImage checked it.
        if (!this.attached) {
            completer.setException(new OperationCanceledException("ImageAnalysis is detached"));
            return;
        }
        // Tag and timestamp come from the source image; rotation is 0 when pixels were rotated,
        // else rotationDegrees.
        ImageInfoImpl imageInfoImpl = new ImageInfoImpl(imageProxy.getImageInfo().getTagBundle(), imageProxy.getImageInfo().getTimestamp(), this.enabled ? 0 : this.rotationDegrees, matrix);
        ImageProxy forwardingImageProxy = new ForwardingImageProxy(imageProxy2, imageInfoImpl);
        // An empty rect leaves the output image's own crop in place.
        if (!rect.isEmpty()) {
            forwardingImageProxy.setCropRect(rect);
        }
        imageConsumer.accept(forwardingImageProxy);
        // The future completes only after the consumer's accept returns.
        completer.set(null);
    }

    final void attach() {
        this.attached = true;
    }

    final void detach() {
        // Cleared before onDetach, so deliveries after this point fail.
        this.attached = false;
        onDetach();
    }
}
