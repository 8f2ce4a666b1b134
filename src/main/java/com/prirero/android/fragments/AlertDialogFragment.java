/*
 * Builds a Material alert dialog from up to three button maps, where each map's "title" labels a
 * button and its "target" describes a PrireRoFunction to run on click. Index 0 becomes the
 * negative button, 1 the neutral and 2 the positive. The setters must be called before the dialog
 * is created, because onCreateDialog reads the fields once. On a click, ButtonClickListener calls
 * the matching subclass hook, builds and executes the target function against the parent nav
 * fragment or the dialog itself, and then dismisses.
 */
package com.prirero.android.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.prirero.android.functions.PrireRoFunction;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.AppLog;
import o.PrireRoUri;
import o.ServiceLocator;
import o.TemplateRenderer;

/**
 * Alert dialog whose buttons run function templates, either before start or after it.
 * In the latter case, you can provide with a Fragment for navigation / opening new navigation pages (Fragment transactions)
 * and triggering app events.
 */
public class AlertDialogFragment extends DialogFragment {
    protected static final String TAG = AlertDialogFragment.class.getSimpleName();

    /**
     * Uses the same index-to-button mapping as onCreateDialog, so the list order decides which
     * target each button runs.
     */
    final class ButtonClickListener implements DialogInterface.OnClickListener {

        @Override
        public final void onClick(final DialogInterface dialog, final int whichButton) {

            Map<String, Object> button = null;

            switch (whichButton) {
                case DialogInterface.BUTTON_POSITIVE:
                    // The subclass hook runs before the button's target function, and both always
                    // run for a known button.
                    AlertDialogFragment.this.onPositiveButtonClick(dialog);
                    button = AlertDialogFragment.this.mButtons.get(2);
                    break;

                case DialogInterface.BUTTON_NEUTRAL:
                    AlertDialogFragment.this.onNeutralButtonClick(dialog);
                    button = AlertDialogFragment.this.mButtons.get(1);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    AlertDialogFragment.this.onNegativeButtonClick(dialog);
                    button = AlertDialogFragment.this.mButtons.get(0);
                    break;

                default:
                    break;
            }

            // Unknown buttons run nothing
            if (button != null) {
                // Now run target function
                try {
                    final Object targetAction = button.get("target");
                    PrireRoFunction fn;

                    // A map target is converted directly; anything else is rendered as a template
                    // with mMappings, a null target renders as "", and mBeforeStart is passed into
                    // the URI.
                    if (targetAction instanceof Map) {
                        fn = PrireRoUri.fromMap((Map<String, Object>) targetAction).toFunction();
                    } else {
                        String spinnerTemplate = TemplateRenderer.render(targetAction == null ? "" : targetAction.toString(), mMappings);
                        fn = PrireRoUri.create(spinnerTemplate, mBeforeStart).toFunction();
                    }

                    // The function runs against parentNavFragment when one was set, so it can
                    // perform fragment transactions there; otherwise it runs against this dialog.
                    fn.execute(parentNavFragment != null ? parentNavFragment : AlertDialogFragment.this);

                    if (fn.isBeforeStartFunctionWithoutUi()) {
                        // Sends a local broadcast with action "before_start_executed" only when
                        // the function reports itself as a before-start function without UI.
                        Intent reloadIntent = new Intent("before_start_executed");
                        LocalBroadcastManager.getInstance(AlertDialogFragment.this.getActivity()).sendBroadcast(reloadIntent);
                    }

                } catch (Exception e) {
                    // A failing target is only logged; the dialog is still dismissed below.
                    AppLog.error(TAG, "Unable to execute button template!", e);
                }
            }

            // Close dialog display
            dialog.dismiss();
        }
    }

    /**
     * Used only when rendering click targets; button titles are rendered with the fresh, empty
     * RenderValues created in onCreateDialog.
     */
    protected RenderValues mMappings = new RenderValues();
    /**
     * Read by index 0 to 2; entries beyond the third are ignored.
     */
    protected List<Map<String, Object>> mButtons;
    protected boolean mBeforeStart;
    protected String mMessage;
    protected String mSingleButtonText;
    protected String mTitle;
    private Fragment parentNavFragment;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        ButtonClickListener clickListener = new ButtonClickListener();
        RenderValues mappings = new RenderValues();

        final MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(getActivity());

        if (!TextUtils.isEmpty(this.mTitle)) {
            alert.setTitle(this.mTitle);
        }

        if (!TextUtils.isEmpty(this.mMessage)) {
            alert.setMessage(this.mMessage);
        }

        // Assign buttons if we have them
        if (this.mButtons != null) {
            try {
                // Two maps give a negative and a neutral button and no positive one. An exception
                // while reading one map stops the later buttons from being added, keeps the
                // earlier ones, and still creates the dialog.
                if (this.mButtons.size() > 0) {
                    final Object title = this.mButtons.get(0).get("title");
                    final String titleString = title == null ? "" : title.toString();
                    alert.setNegativeButton(TemplateRenderer.render(titleString, mappings),
                            clickListener);
                }
                if (this.mButtons.size() > 1) {
                    final Object title = this.mButtons.get(1).get("title");
                    final String titleString = title == null ? "" : title.toString();
                    alert.setNeutralButton(TemplateRenderer.render(titleString, mappings),
                            clickListener);
                }
                if (this.mButtons.size() > 2) {
                    final Object title = this.mButtons.get(2).get("title");
                    final String titleString = title == null ? "" : title.toString();
                    alert.setPositiveButton(TemplateRenderer.render(titleString, mappings),
                            clickListener);
                }

            } catch (Exception e) {
                AppLog.error(TAG, "Unable to add buttons to dialog", e);
            }
        } else if (this.mSingleButtonText != null) {
            alert.setNeutralButton(this.mSingleButtonText, (dialog, which) -> dialog.dismiss());
        } else {
            alert.setNegativeButton(ServiceLocator.translator().translate("general.dismiss"),
                    (dialog, which) -> dialog.dismiss());
        }

        return alert.create();
    }

    @Override
    public void onDestroyView() {
        // For a retained instance, clearing the dismiss message stops the dialog from being
        // dismissed when only its view is torn down.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }


    /**
     * The three hooks are empty by default so subclasses override only what they need; each runs
     * before the button's target.
     */
    protected void onNegativeButtonClick(final DialogInterface dialog) {
    }

    protected void onNeutralButtonClick(final DialogInterface dialog) {
    }

    protected void onPositiveButtonClick(final DialogInterface dialog) {
    }

    public void setButtons(final List<Map<String, Object>> buttons) {
        this.mButtons = buttons;
    }

    /** Dialogs shown before start can't be cancelled. */
    public void setBeforeStart(final boolean beforeStart) {
        this.mBeforeStart = beforeStart;

        // Passing false later does not make the dialog cancelable again.
        if (beforeStart) {
            this.setCancelable(false);
        }
    }

    public void setMessage(final String message) {
        this.mMessage = message;
    }

    public void setSingleButton(final String singleButtonText) {
        this.mSingleButtonText = singleButtonText;
    }

    public void setTitle(final String title) {
        this.mTitle = title;
    }

    /**
     * Optional execution context for button functions; when it is null the dialog fragment is
     * used.
     */
    public void setParentNavFragment(Fragment parentNavFragment) {
        this.parentNavFragment = parentNavFragment;
    }

    public Fragment getParentNavFragment() {
        return parentNavFragment;
    }
}
