package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.lpl.lpleventsv2.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import common.TranslationHelper;
import common.TranslationHelperProvider;

public class NoStorageDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable and given no buttons, so back presses and outside touches leave it open
        // and the dialog can't close itself.
        setCancelable(false);

        TranslationHelper textProvider = TranslationHelperProvider.get();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity())
                .setTitle(textProvider.translate("general.sd_card_missed"))
                .setMessage(textProvider.translate("general.insert_sd_card"))
                .setIcon(R.drawable.alert);

        return builder.create();
    }
}
