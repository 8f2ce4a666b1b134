/*
 * Looks up each key by passing it straight to the wrapped CameraCharacteristics, which is kept for
 * the object's whole life.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;

class CameraCharacteristicsBaseImpl implements CameraCharacteristicsCompat.CameraCharacteristicsImpl {
    protected final CameraCharacteristics characteristics;

    CameraCharacteristicsBaseImpl(CameraCharacteristics cet) {
        this.characteristics = cet;
    }

    @Override
    public <T> T get(final CameraCharacteristics.Key<T> key) {
        return this.characteristics.get(key);
    }
}
