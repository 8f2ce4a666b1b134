/*
 * Warns that there is no internet connection and offers shortcuts to system settings. Each
 * settings button is added only when the device can resolve its intent, so the dialog may show
 * just the cancel button. Settings screens open through this fragment for a result, and a cancel
 * by back or outside touch is reported to the optional listener.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.lpl.lpleventsv2.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import o.Translator;
import o.ServiceLocator;

public class NoInternetDialog extends DialogFragment {
    /**
     * Optional; null means cancellation is not reported.
     */
    private NoInternetListener noInternetDialogListener;

    public void setNoInternetDialogListener(NoInternetListener listener) {
        noInternetDialogListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Translator textProvider = ServiceLocator.translator();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity())
                .setTitle(textProvider.translate("instantiation.internet_connection_missed"))
                .setMessage(textProvider.translate("instantiation.turn_on_internet_connection"))
                .setNegativeButton(textProvider.translate("general.cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(R.drawable.alert);

        // Wireless settings action
        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        final NoInternetDialog fragment = this;
        // Adding the button only when an activity resolves the intent avoids an
        // ActivityNotFoundException on click.
        if (wifiIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            builder.setPositiveButton(
                    textProvider.translate("instantiation.turn_on_wifi"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Started from the fragment so the result comes back to this
                            // fragment's onActivityResult with this request code, which the
                            // roaming button shares.
                            fragment.startActivityForResult(wifiIntent, 27083);
                        }
                    }
            );
        }

        // Editing Mobile Network settings, falling back to the phone app's settings screen
        final Intent roamingIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        // When no activity handles the roaming action, the intent is pointed at an explicit phone
        // settings component instead.
        if (roamingIntent.resolveActivity(getActivity().getPackageManager()) == null) {
            roamingIntent.setComponent(new ComponentName("com.android.phone", "com.android.phone.Settings"));
        }

        // Resolved again because the explicit component may not exist either; then no neutral
        // button is added.
        if (roamingIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            final NoInternetDialog dialog = this;
            builder.setNeutralButton(
                    textProvider.translate("instantiation.turn_on_networking_internet"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface l_dialog, int which) {
                            dialog.startActivityForResult(roamingIntent, 27083);
                        }
                    });
        }

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Button clicks dismiss rather than cancel the dialog, so only back or outside touches
        // reach onCancelled.
        super.onCancel(dialog);
        if (noInternetDialogListener != null) {
            noInternetDialogListener.onCancelled();
        }
    }

    @Override
    public void onDestroyView() {
        // Keeps a retained fragment alive across configuration changes.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public interface NoInternetListener {
        void onCancelled();
    }
}
