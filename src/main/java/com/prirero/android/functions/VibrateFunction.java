/*
 * Vibrates the device for one second through the application's Vibrator service; any exception
 * raised while getting or using it is logged instead of thrown.
 */
package com.prirero.android.functions;

import android.content.Context;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;

import common.ErrorLog;
import app.MainApplication;

class VibrateFunction extends PrireRoFunction {
    protected static final String TAG = VibrateFunction.class.getSimpleName();

    @Override
    public void execute(final Fragment fragment) {
        try {
            Vibrator vibrator = (Vibrator) MainApplication.Companion.currentInstance().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);
        } catch (Exception ex) {
            ErrorLog.logException(TAG, "Unable to perform action!", ex);
        }
    }
}
