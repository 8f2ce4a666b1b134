/*
 * Binds the edit_app_lock_dialog layout to typed fields: inflate creates the view tree, and bind
 * looks up each required child by id in a fixed order, building the binding only when all nine are
 * found. A missing child stops the lookup and raises a NullPointerException naming the resource of
 * the first absent id, so later ids are never checked.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.lpl.lpleventsv2.R;

import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBindings;

public final class EditAppLockDialogBinding {

    /**
     * Root of the layout; bind casts the passed view to ScrollView, so the layout's root must be
     * one.
     */
    private final ScrollView rootView;

    public final Button cancel;

    public final TextView editLockSubtitle;

    /**
     * Each password entry comes as an edit text paired with a TextInputLayout field of matching
     * name, and bind looks up the two separately.
     */
    public final TextInputEditText newPasswordConfirmTextInputEditText;

    public final TextInputLayout newPasswordConfirmTextInputLayout;

    public final TextInputEditText newPasswordTextInputEditText;

    public final TextInputLayout newPasswordTextInputLayout;

    public final Button ok;

    public final TextInputEditText oldPasswordTextInputEditText;

    public final TextInputLayout oldPasswordTextInputLayout;

    /**
     * Private, so instances come only from bind after every child has been found non-null.
     */
    private EditAppLockDialogBinding(ScrollView rootView, Button cancel,
            TextView editLockSubtitle,
            TextInputEditText newPasswordConfirmTextInputEditText,
            TextInputLayout newPasswordConfirmTextInputLayout,
            TextInputEditText newPasswordTextInputEditText,
            TextInputLayout newPasswordTextInputLayout, Button ok,
            TextInputEditText oldPasswordTextInputEditText,
            TextInputLayout oldPasswordTextInputLayout) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.editLockSubtitle = editLockSubtitle;
        this.newPasswordConfirmTextInputEditText = newPasswordConfirmTextInputEditText;
        this.newPasswordConfirmTextInputLayout = newPasswordConfirmTextInputLayout;
        this.newPasswordTextInputEditText = newPasswordTextInputEditText;
        this.newPasswordTextInputLayout = newPasswordTextInputLayout;
        this.ok = ok;
        this.oldPasswordTextInputEditText = oldPasswordTextInputEditText;
        this.oldPasswordTextInputLayout = oldPasswordTextInputLayout;
    }

    /**
     * Returns the same ScrollView as getRootView, typed as a plain View.
     */
    public final View getRoot() {
        return getRootView();
    }

    public final ScrollView getRootView() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a
     * container.
     */
    public static EditAppLockDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditAppLockDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and adding afterwards keeps root as the inflated
        // ScrollView, since attaching during inflate would return the parent instead; a true flag
        // with a null parent fails at addView.
        final View root = inflater.inflate(R.layout.edit_app_lock_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditAppLockDialogBinding bind(View rootView) {
        // Holds the id of the first required view that is not found.
        int id = R.id.cancel;
        // Each lookup searches the root's children for the id and yields null when none matches;
        // id is set before each lookup so that, on failure, it names that view.
        final Button cancel = (Button) ViewBindings.findChildViewById(rootView,
                R.id.cancel);
        if (cancel != null) {
            id = R.id.edit_lock_subtitle;
            final TextView editLockSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.edit_lock_subtitle);
            if (editLockSubtitle != null) {
                id = R.id.newPasswordConfirmTextInputEditText;
                final TextInputEditText newPasswordConfirmTextInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.newPasswordConfirmTextInputEditText);
                if (newPasswordConfirmTextInputEditText != null) {
                    id = R.id.newPasswordConfirmTextInputLayout;
                    final TextInputLayout newPasswordConfirmTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.newPasswordConfirmTextInputLayout);
                    if (newPasswordConfirmTextInputLayout != null) {
                        id = R.id.newPasswordTextInputEditText;
                        final TextInputEditText newPasswordTextInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.newPasswordTextInputEditText);
                        if (newPasswordTextInputEditText != null) {
                            id = R.id.newPasswordTextInputLayout;
                            final TextInputLayout newPasswordTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.newPasswordTextInputLayout);
                            if (newPasswordTextInputLayout != null) {
                                id = R.id.ok;
                                final Button ok = (Button) ViewBindings.findChildViewById(rootView,
                                        R.id.ok);
                                if (ok != null) {
                                    id = R.id.oldPasswordTextInputEditText;
                                    final TextInputEditText oldPasswordTextInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.oldPasswordTextInputEditText);
                                    if (oldPasswordTextInputEditText != null) {
                                        id = R.id.oldPasswordTextInputLayout;
                                        final TextInputLayout oldPasswordTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.oldPasswordTextInputLayout);
                                        if (oldPasswordTextInputLayout != null) {
                                            // Reached only when all nine lookups succeed; a root
                                            // that is not a ScrollView fails here with
                                            // ClassCastException.
                                            return new EditAppLockDialogBinding(
                                                    (ScrollView) rootView, cancel,
                                                    editLockSubtitle,
                                                    newPasswordConfirmTextInputEditText,
                                                    newPasswordConfirmTextInputLayout,
                                                    newPasswordTextInputEditText,
                                                    newPasswordTextInputLayout, ok,
                                                    oldPasswordTextInputEditText,
                                                    oldPasswordTextInputLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry form of the id, which is appended to
        // the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
