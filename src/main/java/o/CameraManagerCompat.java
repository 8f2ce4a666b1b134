/*
 * Wraps a camera manager implementation, built by a factory from the context and a handler, and
 * forwards camera id listing, availability callbacks and camera opening to it. Camera
 * characteristics are cached per camera id in a small map guarded by its own lock, so each id is
 * fetched from the implementation at most once per successful call and later calls return the same
 * holder. The nested wrapper relays availability events onto a caller-supplied executor until it
 * is disabled.
 */
package o;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.util.ArrayMap;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.Map;
import java.util.concurrent.Executor;

public final class CameraManagerCompat {
  private final CameraManagerCompat.CameraManagerImpl impl;

  /**
   * Starts with capacity 4; entries are only ever added, so a cached holder lives as long as this
   * object.
   */
  private final Map<String, CameraCharacteristicsHolder> cache = new ArrayMap<String, CameraCharacteristicsHolder>(4);

  private CameraManagerCompat(CameraManagerImpl impl) {
    this.impl = impl;
  }

  public static CameraManagerCompat create(Context context) {
    // Uses the shared handler from HandlerProvider; the two-argument form lets the caller choose
    // the handler passed to the implementation factory.
    return create(context, HandlerProvider.getHandler());
  }

  public static CameraManagerCompat create(Context context, Handler compatHandler) {
    return new CameraManagerCompat(CameraManagerImplFactory.create(context, compatHandler));
  }

  public final String[] getCameraIdList() throws CameraAccessExceptionCompat {
    return this.impl.getCameraIdList();
  }

  public final void registerAvailabilityCallback(Executor executor, CameraManager.AvailabilityCallback availabilityCallback) {
    this.impl.registerAvailabilityCallback(executor, availabilityCallback);
  }

  public final void unregisterAvailabilityCallback(CameraManager.AvailabilityCallback availabilityCallback) {
    this.impl.unregisterAvailabilityCallback(availabilityCallback);
  }

  public final CameraCharacteristicsHolder getCameraCharacteristics(String cameraId) throws CameraAccessExceptionCompat {
    CameraCharacteristicsHolder characteristicsCompat;

    // Lookup and fetch both run under the cache lock, so concurrent callers for the same id wait
    // and share one holder, but a slow fetch for one id also blocks lookups for every other id.
    synchronized (this.cache) {
      characteristicsCompat = this.cache.get(cameraId);
      if (characteristicsCompat == null) {
        try {
          CameraCharacteristics cameraCharacteristics = this.impl.getCameraCharacteristics(cameraId);
          characteristicsCompat = CameraCharacteristicsHolder.from(cameraCharacteristics);
          this.cache.put(cameraId, characteristicsCompat);
        }
        catch (AssertionError assertionError) {
          CameraAccessExceptionCompat CameraAccessExceptionCompat =
                  new CameraAccessExceptionCompat(10002, assertionError.getMessage(), assertionError);
          throw CameraAccessExceptionCompat;
        }
      }
      return characteristicsCompat;
    }
  }

  public final void openCamera(String cameraId, Executor executor, CameraDevice.StateCallback callback) throws CameraAccessExceptionCompat {
    this.impl.openCamera(cameraId, executor, callback);
  }

  public interface CameraManagerImpl {

    void unregisterAvailabilityCallback(CameraManager.AvailabilityCallback availabilityCallback);

    void registerAvailabilityCallback(Executor executor, CameraManager.AvailabilityCallback availabilityCallback);

    String[] getCameraIdList() throws CameraAccessExceptionCompat;

    CameraCharacteristics getCameraCharacteristics(String cameraId) throws CameraAccessExceptionCompat;

    void openCamera(String cameraId, Executor executor, CameraDevice.StateCallback stateCallback) throws CameraAccessExceptionCompat;
  }

  /**
   * Posts each availability event to the delegate on the executor; the disabled check and the
   * posting happen under one lock, so once disable returns no new event is posted, though events
   * already queued on the executor still run.
   */
  static final class AvailabilityCallbackWrapper extends CameraManager.AvailabilityCallback {
    final CameraManager.AvailabilityCallback delegate;

    private final Executor executor;

    private final Object lock = new Object();


    /**
     * Set only by disable and never cleared, so a disabled wrapper stays silent for good.
     */
    private boolean disabled = false;

    AvailabilityCallbackWrapper(Executor executor, CameraManager.AvailabilityCallback availabilityCallback)
    { this.executor = executor;
      this.delegate = availabilityCallback; }


    final void disable() {
      synchronized (this.lock) {
        this.disabled = true;
      }
    }



    @Override
    public final void onCameraAccessPrioritiesChanged() {
      synchronized (this.lock) {
        // Priority changes reach the delegate through AvailabilityCallbackCompat rather than by a
        // direct call on it.
        if (!this.disabled)
          this.executor.execute(
                  () -> AvailabilityCallbackCompat.instance.notifyAccessPrioritiesChanged(delegate));
      }
    }




    @Override
    public final void onCameraAvailable(final String cameraId) {
      synchronized (this.lock) {
        if (!this.disabled)
          this.executor.execute(() -> delegate.onCameraAvailable(cameraId));
      }
    }



    @Override
    public final void onCameraUnavailable(final String cameraId) {
      synchronized (this.lock) {
        if (!this.disabled)
          this.executor.execute(() -> delegate.onCameraUnavailable(cameraId));
      }
    }
  }
}
