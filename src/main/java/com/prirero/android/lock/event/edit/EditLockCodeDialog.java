/*
 * Shows a three-field form (old, new and confirmed new code) for an EditLockCodePreference and
 * hands the entered text to that preference's presenter. onBindDialogView reads two flags from the
 * fragment arguments, binds the views, then applies translations, keyboard type and the app-lock
 * alert in that order. onClick remembers the pressed button and onDismiss acts on it, so
 * submission happens on dismissal rather than in onDialogClosed. The presenter reports back
 * through the preference, which calls showError or clearErrors here; showError reopens the dialog
 * captured in onDismiss.
 */
package com.prirero.android.lock.event.edit;

import android.content.DialogInterface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lpl.lpleventsv2.R;
import com.prirero.android.lock.data.LockFieldType;

import o.ServiceLocator;
import o.Translator;

public class EditLockCodeDialog extends PreferenceDialogFragmentCompat implements DialogPreference.TargetFragment {

    /**
     * Argument keys; the preference fills a Bundle with these when it creates the dialog.
     */
    public static final String SHOW_DIGIT_KEYBOARD_ARG = "showDigitKeyboard";
    public static final String SHOW_APP_LOCK_ALERT_ARG = "showAppLockAlert";
    public static final String KEY_ARG = "key";

    private static final String PASSWORD_OLD_HINT_TEXT = "event_lock.label.old_password";
    private static final String PASSWORD_NEW_HINT_TEXT = "event_lock.label.new_password";
    private static final String PASSWORD_CONFIRM_HINT_TEXT = "event_lock.label.confirm_new_password";
    private static final String SUBTITLE_TEXT = "event_lock.label.subtitle";
    /**
     * Shown untranslated in place of the subtitle when the alert flag is set.
     */
    private static final String APP_LOCK_ENABLED_ERROR_MSG = "App lock is set, event lock is disabled";

    /**
     * Last button passed to onClick. onDismiss resets it to 0, so a later dismissal without a
     * click is not taken as positive.
     */
    private int whichButtonClicked;
    private boolean showDigitKeyboard;
    private boolean showAppLockAlert;

    private TextInputLayout oldPasswordTextInputLayout;
    private TextInputLayout newPasswordTextInputLayout;
    private TextInputLayout newPasswordConfirmTextInputLayout;
    private TextInputEditText oldPasswordTextInputEditText;
    private TextInputEditText newPasswordTextInputEditText;
    private TextInputEditText newPasswordConfirmTextInputEditText;
    private TextView editLockSubtitleTextView;
    /**
     * Set only in onDismiss; until the first dismissal it is null and showError reopens nothing.
     */
    private AlertDialog alertDialog;

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);

        //get arguments
        showDigitKeyboard = getArguments().getBoolean(SHOW_DIGIT_KEYBOARD_ARG);
        // Arguments must already be set here, as EditLockCodePreference does at creation; an
        // absent key reads as false.
        showAppLockAlert = getArguments().getBoolean(SHOW_APP_LOCK_ALERT_ARG);

        //Find dialog components
        oldPasswordTextInputLayout = (TextInputLayout)view.findViewById(R.id.oldPasswordTextInputLayout);
        newPasswordTextInputLayout = (TextInputLayout)view.findViewById(R.id.newPasswordTextInputLayout);
        newPasswordConfirmTextInputLayout = (TextInputLayout)view.findViewById(R.id.newPasswordConfirmTextInputLayout);
        oldPasswordTextInputEditText = (TextInputEditText)view.findViewById(R.id.oldPasswordTextInputEditText);
        newPasswordTextInputEditText = (TextInputEditText)view.findViewById(R.id.newPasswordTextInputEditText);
        newPasswordConfirmTextInputEditText = (TextInputEditText)view.findViewById(R.id.newPasswordConfirmTextInputEditText);
        editLockSubtitleTextView = (TextView)view.findViewById(R.id.event_lock_subtitle);

        // Order matters: translations set the subtitle first, so showAppLockAlert, called last,
        // can replace it with the alert text.
        setI18NTranslations();
        useDigitKeyboard();
        showAppLockAlert();
    }

    /**
     * The old-code field gets a masked text keyboard in both branches; only the two new-code
     * fields change, to a masked number keyboard, when showDigitKeyboard is true.
     */
    private void useDigitKeyboard(){
        if(showDigitKeyboard) {
            oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        else{
            oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Hides all three inputs so only the message and buttons remain; nothing is submitted then,
     * because onDismiss checks the same flag.
     */
    private void showAppLockAlert(){
        if(showAppLockAlert){
            oldPasswordTextInputLayout.setVisibility(View.GONE);
            newPasswordTextInputLayout.setVisibility(View.GONE);
            newPasswordConfirmTextInputLayout.setVisibility(View.GONE);
            editLockSubtitleTextView.setText(APP_LOCK_ENABLED_ERROR_MSG);
        }
    }

    private void setI18NTranslations(){
        Translator i18N = ServiceLocator.translator();
        oldPasswordTextInputLayout.setHint(i18N.translate(PASSWORD_OLD_HINT_TEXT));
        newPasswordTextInputLayout.setHint(i18N.translate(PASSWORD_NEW_HINT_TEXT));
        newPasswordConfirmTextInputLayout.setHint(i18N.translate(PASSWORD_CONFIRM_HINT_TEXT));
        editLockSubtitleTextView.setText(i18N.translate(SUBTITLE_TEXT));
    }

    /**
     * For a button press this runs before onDismiss, which compares the stored value with
     * BUTTON_POSITIVE.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        whichButtonClicked = which;
    }

    /**
     * Left empty because the work is done in onDismiss, which also keeps the dialog instance for
     * showError.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {

    }

    /**
     * The button is read and cleared first. For example, pressing OK and later closing the
     * reopened dialog with back submits once, not twice.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        alertDialog = (AlertDialog) dialog;
        boolean positiveClicked = whichButtonClicked == DialogInterface.BUTTON_POSITIVE;
        whichButtonClicked = 0;
        // The raw text goes to the presenter unchecked; the preference is that presenter's view,
        // so feedback returns via showError or clearErrors.
        if(!showAppLockAlert && positiveClicked){
            String oldPassword = oldPasswordTextInputEditText.getText().toString();
            String newPassword = newPasswordTextInputEditText.getText().toString();
            String newPassword2 =  newPasswordConfirmTextInputEditText.getText().toString();

            ((EditLockCodePreference)getPreference()).passwordChanger.changePassword(oldPassword, newPassword, newPassword2);
        }
        super.onDismiss(dialog);
    }

    /**
     * Returns this dialog's own preference whatever key is asked for.
     */
    @Override
    public Preference findPreference(CharSequence key){
        return getPreference();
    }

    /**
     * Marks only the named field, and other field errors stay until clearErrors. A value outside
     * the three cases sets no error but still reopens the dialog.
     */
    public void showError(LockFieldType lockFieldType, String message){
        switch (lockFieldType){
            case OLD_PASSWORD:
                oldPasswordTextInputLayout.setErrorEnabled(true);
                oldPasswordTextInputLayout.setError(message);
                break;
            case PASSWORD:
                newPasswordTextInputLayout.setErrorEnabled(true);
                newPasswordTextInputLayout.setError(message);
                break;
            case CONFIRM_PASSWORD:
                newPasswordConfirmTextInputLayout.setErrorEnabled(true);
                newPasswordConfirmTextInputLayout.setError(message);
                break;
        }

        // Re-shows the AlertDialog kept by onDismiss, so the user sees the error on the form they
        // just submitted.
        if(alertDialog != null){
            alertDialog.show();
        }
    }

    public void clearErrors(){
        oldPasswordTextInputLayout.setErrorEnabled(false);
        oldPasswordTextInputLayout.setError("");
        newPasswordTextInputLayout.setErrorEnabled(false);
        newPasswordTextInputLayout.setError("");
        newPasswordConfirmTextInputLayout.setErrorEnabled(false);
        newPasswordConfirmTextInputLayout.setError("");
    }
}
