/*
 * Settings row that opens the lock-code dialog and acts as the view of a
 * ChangeLockPasswordPresenter. The constructor wires the presenter to this object and creates the
 * EditLockCodeDialog with its arguments. Presenter callbacks then either change the two flags or
 * forward to that dialog.
 */
package com.prirero.android.lock.event.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.preference.DialogPreference;

import com.lpl.lpleventsv2.R;
import com.prirero.android.lock.data.LockFieldType;

import app.ChangeLockPasswordContract;
import app.ChangeLockPasswordPresenter;
import o.ErrorEventSource;

public class EditLockCodePreference extends DialogPreference implements ChangeLockPasswordContract.View {

    /**
     * Package-visible so EditLockCodeDialog can call changePassword on it.
     */
    ChangeLockPasswordContract.Presenter passwordChanger;
    public EditLockCodeDialog dialog;
    private boolean showDigitKeyboard;
    private boolean showAppLockAlert;

    public EditLockCodePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        passwordChanger = new ChangeLockPasswordPresenter(ErrorEventSource.INSTANCE, this);
        setDialogLayoutResource(R.layout.edit_lock_code_dialog);
        setPositiveButtonText(getContext().getString(android.R.string.ok));
        setNegativeButtonText(getContext().getString(android.R.string.cancel));
        setDialogIcon(null);

        dialog = new EditLockCodeDialog();
        Bundle bundle = new Bundle();
        // getKey() is read after super has applied the XML attributes; the two flags are copied at
        // their current values, which are false in a new instance.
        bundle.putString(EditLockCodeDialog.KEY_ARG, getKey());
        bundle.putBoolean(EditLockCodeDialog.SHOW_DIGIT_KEYBOARD_ARG, showDigitKeyboard);
        bundle.putBoolean(EditLockCodeDialog.SHOW_APP_LOCK_ALERT_ARG, showAppLockAlert);
        dialog.setArguments(bundle);
    }

    @Override
    public final void onPasswordSaved() {
        // Dismissing runs EditLockCodeDialog.onDismiss again; whichButtonClicked was already reset
        // to 0 there, so nothing is resubmitted.
        dialog.dismiss();
    }

    @Override
    public final void showPinInput() {
        showDigitKeyboard = true;
    }

    @Override
    public final void showError(LockFieldType lockFieldType, String s) {
        dialog.showError(lockFieldType, s);
    }

    @Override
    public final void clearErrors() {
        dialog.clearErrors();
    }

    @Override
    public final void showMessage(final String s) {

        // Posts to the main looper so the presenter may call this from any thread, since a Toast
        // needs a Looper thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public final void onLockActive() {
        showAppLockAlert = true;
    }

    /** The settings row's title (the app settings screen passes its translation). */
    public final void setTitleText(final String text) {
        setTitle(text);
    }

    /** The settings row's subtitle. */
    public final void setSubtitleText(final String text) {
        setSummary(text);
    }
}
