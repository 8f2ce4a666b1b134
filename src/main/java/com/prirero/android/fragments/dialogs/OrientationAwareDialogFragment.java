package com.prirero.android.fragments.dialogs;

import android.view.Display;
import android.view.OrientationEventListener;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog that follows how the device is held while it is shown: the sensor orientation, plus the
 * display's own rotation, gives the rotation that keeps its content upright ({@link #onRotation}).
 */
public abstract class OrientationAwareDialogFragment extends DialogFragment {

    Display display;

    private OrientationEventListener orientationListener;

    @Override
    public void onStart() {
        super.onStart();
        display = requireActivity().getWindowManager().getDefaultDisplay();
        orientationListener = new DialogOrientationListener(this, requireContext());
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Override
    public void onStop() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        super.onStop();
    }

    /**
     * The rotation, in degrees (0, 90, 180 or 270), that turns the content back upright when the
     * device is held at the given orientation; the orientation is rounded to the nearest quarter.
     */
    int getRotationCompensation(final int orientation) {
        final int quarter = Math.round(((orientation % 360) + 360) % 360 / 90f) % 4;
        return (360 - quarter * 90) % 360;
    }

    /** Called with the rotation to give the content each time the device orientation changes. */
    protected abstract void onRotation(int degrees);
}
