/*
 * Adds ok and cancel buttons to the base simple dialog and lets the caller supply their click
 * handlers when showing it. showSelf stores the handlers in fields, then defers to the base
 * showSelf; onBuilderConstructed reads those fields when it receives the builder.
 */
package com.prirero.android.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class YesNoDialog extends SimpleDialog
{

    /**
     * Default no-op handler, so the builder always gets a non-null listener even when the caller
     * passes none.
     */
    private DialogInterface.OnClickListener onYesListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
        }
    };

    private DialogInterface.OnClickListener onNoListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The listeners are not saved: a dialog the system recreates (rotation, process restore)
        // could not answer, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    protected void onBuilderConstructed(MaterialAlertDialogBuilder builder)
    {
        // Reads the fields at build time, so handlers must be stored before the dialog is created,
        // as showSelf does.
        builder.setPositiveButton(trHelper.translate("general.ok"), onYesListener);
        builder.setNegativeButton(trHelper.translate("general.cancel"), onNoListener);
    }

    /**
     * Show dialog with a custom listener for the Yes button only
     *
     * @param onYesListener   click listener for Yes button
     */
    public void showSelf(FragmentManager fragmentManager, String title, String message, DialogInterface.OnClickListener onYesListener)
    {
        // Cancel keeps its current handler.
        showSelf(fragmentManager, title, message, onYesListener, null);
    }

    public void showSelf(FragmentManager fragmentManager, String title, String message, DialogInterface.OnClickListener onYesListener,
                         DialogInterface.OnClickListener onNoListener)
    {
        // A null argument keeps the previous handler, which is the no-op default on a fresh
        // instance.
        if (onYesListener != null) {
            this.onYesListener = onYesListener;
        }

        if (onNoListener != null) {
            this.onNoListener = onNoListener;
        }

        super.showSelf(fragmentManager, title, message);
    }

    @Override
    public String getDialogPrefixName()
    {
        return "yes_no_dialog";
    }
}
