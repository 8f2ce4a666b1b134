/*
 * Adapts a CameraDevice so capture sessions are created from a wrapped SessionConfiguration,
 * turning the platform's CameraAccessException into the compat exception type.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

class CameraDeviceApi28Impl extends CameraDeviceBaseImpl {
  CameraDeviceApi28Impl(CameraDevice cameraDevice) {
    super(cameraDevice, null);
  }


  @Override
  public void createCaptureSession(SessionConfigurationWrapper sessionConfigurationCompat) throws CameraAccessExceptionCompat {
    // The wrapper's unwrap result is cast to SessionConfiguration, so a wrapper holding any other
    // object fails here with ClassCastException before the device is called.
    SessionConfiguration sessionConfiguration = (SessionConfiguration)sessionConfigurationCompat.unwrap();
    try {
      this.cameraDevice.createCaptureSession(sessionConfiguration);
    } catch (CameraAccessException e) {
      throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
    }
  }
}
