/*
 * Builds a dialog titled "DS Override" that can't be cancelled, with one text field that starts
 * out holding the last used custom DS address. newInstance stores that address in the fragment
 * arguments under LAST_USED_CUSTOM_DS_URL and keeps the listener in a field. onCreateDialog reads
 * the address back from the arguments, inflates the field and adds OK and Cancel buttons.
 */
package com.prirero.android.ui.elements;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DsOverrideDialog extends DialogFragment {
    private EditText mAddress;
    private DsOverrideListener mListener;

    private static final String LAST_USED_CUSTOM_DS_URL = "last_used_custom_ds_url";

    public interface DsOverrideListener {
    }

    /**
     * A null address is stored as it is and leaves the field empty when the dialog is shown.
     */
    public static DsOverrideDialog newInstance(String lastUsedCustomDsUrl, DsOverrideListener listener) {
        final DsOverrideDialog fragment = new DsOverrideDialog();
        fragment.setDsOverrideDialog(listener);
        final Bundle args = new Bundle();
        args.putString(LAST_USED_CUSTOM_DS_URL, lastUsedCustomDsUrl);
        fragment.setArguments(args);
        return fragment;
    }

    private void setDsOverrideDialog(DsOverrideListener listener) {
        this.mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        // Expects the arguments set by newInstance: a fragment created without them gets null
        // here, and the next line then throws.
        final Bundle args = getArguments();
        final String lastUsedCustomDsUrl = args.getString(LAST_USED_CUSTOM_DS_URL);

        final LayoutInflater inflater = getActivity().getLayoutInflater();

        final DsOverrideDialog dialogFragment = this;
        setCancelable(false);

        // The layout's root must be an EditText for this cast to succeed. Keeping it in mAddress
        // lets the OK handler reach it.
        mAddress = (EditText) inflater.inflate(R.layout.stringedittext, null);
        mAddress.setText(lastUsedCustomDsUrl);

        builder.setView(mAddress)
                .setTitle("DS Override")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        final DsOverrideListener listener = dialogFragment.mListener;
                        dialogFragment.mAddress.getText();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        final DsOverrideListener listener = dialogFragment.mListener;
                    }
                });

        return builder.create();
    }
}
