/*
 * Shows a password prompt that can't be cancelled and calls the listener only when the typed text
 * matches an entry in the fixed list. newInstance keeps the listener in a field. onCreateDialog
 * inflates the input view and builds the dialog with a translated title and text. It checks the
 * input when the positive button is clicked, while Cancel just closes the dialog.
 */
package com.prirero.android.ui.elements;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import java.util.Arrays;
import java.util.List;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import o.ServiceLocator;
import o.Translator;

public class DiagnosticSignInDialogFragment extends DialogFragment {
    private String mEnteredPassword;
    private PasswordMatchedListener mListener;
    private List<String> passwords = Arrays.asList("PLACEHOLDER_PASSWORD_1", "PLACEHOLDER_PASSWORD_2", "PLACEHOLDER_PASSWORD_3");

    public interface PasswordMatchedListener {
        void onPasswordMatched(Context context);
    }

    public static DiagnosticSignInDialogFragment newInstance(PasswordMatchedListener listener) {
        final DiagnosticSignInDialogFragment fragment = new DiagnosticSignInDialogFragment();
        fragment.setMatchedPasswordListener(listener);
        return fragment;
    }

    private void setMatchedPasswordListener(PasswordMatchedListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final Translator s = ServiceLocator.translator();
        final DiagnosticSignInDialogFragment dialogFragment = this;
        // Back presses and taps outside don't dismiss the dialog, so only the two buttons close
        // it.
        setCancelable(false);

        // The cast needs the layout's root view to be an EditText, since inflating with a null
        // parent returns that root.
        final EditText passwordInput = (EditText) inflater.inflate(R.layout.diagnostic_validation_alert, null);

        builder.setView(passwordInput)
                .setTitle(s.translate("diagnostic.validation.alert.title"))
                .setMessage(s.translate("diagnostic.validation.alert.text"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                mEnteredPassword = passwordInput.getText().toString();

                // With no match or no listener, the dialog just closes and nothing else happens.
                // The match uses equals, so case and surrounding spaces count.
                if (passwords.contains(mEnteredPassword) && dialogFragment.mListener != null)
                    dialogFragment.mListener.onPasswordMatched(dialogFragment.getContext());
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        return builder.create();
    }
}
