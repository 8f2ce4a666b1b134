/*
 * Checks that DialogOrientationListener adds the dialog display's rotation to each sensor reading
 * and hands the resulting counter-turn to onRotation, which a recording subclass collects in call
 * order.
 */
package com.prirero.android.fragments.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.Surface;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrientationAwareDialogFragmentTest {

    /**
     * Public and static so the fragment manager can instantiate it; each onRotation call appends
     * its degrees to rotations.
     */
    public static class RecordingDialog extends OrientationAwareDialogFragment {
        final List<Integer> rotations = new ArrayList<>();

        @Override
        protected void onRotation(int degrees) {
            rotations.add(degrees);
        }
    }

    @Test
    public void theDisplayRotationIsAddedToTheSensorOrientation() {
        // setup() brings the activity to resumed so the dialog can be shown.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordingDialog dialog = new RecordingDialog();
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        // Idling runs the pending show transaction before the dialog's display is used.
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(dialog.display).setRotation(Surface.ROTATION_90);
        // The listener is called by hand, so the readings are exact rather than coming from a
        // sensor.
        DialogOrientationListener listener = new DialogOrientationListener(dialog, activity);
        listener.onOrientationChanged(0);
        listener.onOrientationChanged(175);

        // 0 + 90 is a quarter turn: the content turns back by 270; 175 + 90 rounds to 270: back by 90.
        assertEquals(Arrays.asList(270, 90), dialog.rotations);
    }
}
