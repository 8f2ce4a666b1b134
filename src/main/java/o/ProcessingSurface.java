/*
 * Exposes the surface of an internal SurfaceImageReader as this DeferrableSurface's own surface,
 * with frames delivered to a listener on the given handler's executor. Once the parent surface's
 * read future succeeds, that Surface is passed to imageReader under the shared lock. The lock
 * guards the released flag and the reader's resources: release tears them down once, and
 * getSessionConfig throws after that. A task is attached to the termination future so it runs when
 * this surface terminates.
 */
package o;

import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

public final class ProcessingSurface extends DeferrableSurface {
    /**
     * Owns the Surface stored in outputSurface; release closes it before releasing that surface.
     */
    final SurfaceImageReader sessionBuilder;
    private final ImageSource.ImageListener listener;
    final Processor processor;
    public final OutputProcessor imageReader;
    private final SessionSettings sessionConfig;
    private final Handler handler;
    private final Size resolution;
    final Surface outputSurface;
    private final DeferrableSurface parentSurface;
    public String debugName;
    public boolean released;
    public final Object lock = new Object();

    ProcessingSurface(int width, int height, int format, Handler handler, Processor processor, OutputProcessor imageReader, DeferrableSurface parentSurface, String debugName) {
        super(new Size(width, height), format);
        // The listener is built with this instance so its callbacks can reach this surface's
        // fields.
        this.listener = new ScanFragment(this);
        this.released = false;
        this.resolution = new Size(width, height);
        this.handler = handler;
        HandlerExecutor handlerExecutor = new HandlerExecutor(handler);
        this.sessionBuilder = new SurfaceImageReader(width, height, format, 2);
        this.sessionBuilder.setListener(this.listener, handlerExecutor);
        this.outputSurface = this.sessionBuilder.getSurface();
        this.sessionConfig = this.sessionBuilder.sessionConfig;
        this.imageReader = imageReader;
        // imageReader learns the resolution here, before any output surface can arrive from the
        // parent's future.
        this.imageReader.onResolutionUpdate(this.resolution);
        this.processor = processor;
        this.parentSurface = parentSurface;
        this.debugName = debugName;
        // A failed read is ignored, so in that case imageReader never receives an output surface.
        FutureUtils.addCallback(parentSurface.read(), new ResultCallback() {
            @Override
            public final void onFailure(Throwable error) {
            }

            @Override
            public final void onSuccess(Object result) {
                Surface surface = (Surface) result;
                // Uses the same lock as release, so a surface never reaches imageReader while
                // release is running.
                synchronized(ProcessingSurface.this.lock) {
                    ProcessingSurface.this.imageReader.onOutputSurface(surface, 1);
                }
            }
        }, ExecutorUtils.defaultExecutor());
        // Runs the termination task once this surface terminates.
        getTerminationFuture().addListener(new ProcessingSurfaceTasks.TerminationTask(this), ExecutorUtils.defaultExecutor());
    }

    /**
     * Returns outputSurface through FutureUtils.immediateFuture, holding the lock while it does
     * so.
     */
    @Override
    public final ResultFuture<Surface> IconCompatParcelizer() {
        synchronized(this.lock) {
            return FutureUtils.immediateFuture(this.outputSurface);
        }
    }

    /**
     * Callers must check this before release; any call afterwards throws IllegalStateException.
     */
    final SessionSettings getSessionConfig() {
        synchronized(this.lock) {
            if (this.released) {
                throw new IllegalStateException("ProcessingSurface already released!");
            } else {
                return this.sessionConfig;
            }
        }
    }

    /**
     * Guarded by the released flag under the lock, so a second call does nothing and the reader is
     * closed only once.
     */
    public static void release(ProcessingSurface surface) {
        synchronized(surface.lock) {
            if (!surface.released) {
                surface.sessionBuilder.close();
                surface.outputSurface.release();
                surface.parentSurface.RemoteActionCompatParcelizer();
                surface.released = true;
            }
        }
    }
}
