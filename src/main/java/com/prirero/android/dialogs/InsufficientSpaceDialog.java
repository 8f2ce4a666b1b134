/*
 * Shows a translated insufficient-storage alert with an icon and no buttons.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.lpl.lpleventsv2.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import o.Translator;
import o.ServiceLocator;

public class InsufficientSpaceDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set on the fragment so it applies to the created dialog; with back and outside touches
        // blocked and no buttons, only a dismiss from code closes it.
        setCancelable(false);

        Translator textProvider = ServiceLocator.translator();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity())
                .setTitle(textProvider.translate("general.insufficient_storage"))
                .setMessage(textProvider.translate("general.insufficient_storage_text"))
                .setIcon(R.drawable.alert);

        return builder.create();
    }
}
