/*
 * Feeds an OrientationAwareDialogFragment the rotation that keeps its content upright. Each sensor
 * reading is offset by the display rotation, reduced to a quarter turn by getRotationCompensation
 * and passed to onRotation.
 */
package com.prirero.android.fragments.dialogs;

import android.content.Context;
import android.view.Surface;

import android.view.OrientationEventListener;

final class DialogOrientationListener extends OrientationEventListener {
    private OrientationAwareDialogFragment fragment;

    DialogOrientationListener(OrientationAwareDialogFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // ROTATION_0 adds nothing. Sums may pass 359: for example 300 + 270 = 570 folds to 210,
        // which rounds to quarter 2 and compensates to 180.
        switch (fragment.display.getRotation()) {
            case Surface.ROTATION_90:
                orientation = orientation + 90;
                break;
            case Surface.ROTATION_180:
                orientation = orientation + 180;
                break;
            case Surface.ROTATION_270:
                orientation = orientation + 270;
        }

        fragment.onRotation(fragment.getRotationCompensation(orientation));
    }
}
