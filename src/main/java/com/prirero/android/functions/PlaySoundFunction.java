/*
 * Plays the default notification sound and stops it about two seconds later. A Handler is created
 * whose message stops the ringtone if it is still playing. The ringtone is then started and an
 * empty message is posted 2000 ms later. Any exception is logged as a warning.
 */
package com.prirero.android.functions;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import common.ErrorLog;
import app.MainApplication;

class PlaySoundFunction extends PrireRoFunction {

    protected Ringtone mRingtone;
    protected Uri mNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    protected Handler mHandler;

    @Override
    public void execute(final Fragment fragment) {
        try {
            // The no-argument Handler binds to the calling thread's Looper, so execute needs a
            // thread that has one, such as the main thread; otherwise this throws and only the
            // warning is logged.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (mRingtone != null && mRingtone.isPlaying()) {
                        mRingtone.stop();
                    }
                }
            };

            mRingtone = RingtoneManager.getRingtone(MainApplication.Companion.currentInstance(), mNotification);
            mRingtone.play();
            mHandler.sendEmptyMessageDelayed(0, 2000);

        } catch (Exception ex) {
            ErrorLog.logWarning("PlaySoundFunction", "Unable to play sound notification!");
        }
    }
}
