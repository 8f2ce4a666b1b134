/*
 * Asks for annotation text in a titled dialog whose edit field sits in a scroll view.
 * onCreateDialog reads title, hint and starting text from the fragment arguments, builds the
 * field, then hands it to getDialogBuilder, which subclasses override to change the buttons. The
 * listener set through the setter is looked up by the text watcher and button handlers each time
 * they fire, so it may be set after the dialog is built.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.widget.AppCompatEditText;
import o.ServiceLocator;

/**
 * Dialog asking for the text of an annotation
 */
public class NewAnnotationDialog extends DialogFragment
{
    /**
     * Bundle keys read in onCreateDialog; the strings must be placed under these keys with
     * setArguments before the dialog is shown.
     */
    public static final String ANNOTATION_TEXT_ARG = "ANNOTATION_TEXT_ARG";
    public static final String ANNOTATION_HINT_ARG = "ANNOTATION_HINT_ARG";
    public static final String ANNOTATION_TITLE_ARG = "ANNOTATION_TITLE_ARG";

    private AnnotationListener annotationDialogListener;

    private String annotationTitleArg;
    private String annotationHintArg;
    private String annotationTextArg;

    public void setNewAnnotationListener(AnnotationListener listener)
    {
        this.annotationDialogListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // getArguments must be non-null here or this throws; an absent key gives null, leaving no
        // title, no hint or an empty field.
        annotationTitleArg = getArguments().getString(ANNOTATION_TITLE_ARG);
        annotationHintArg = getArguments().getString(ANNOTATION_HINT_ARG);
        annotationTextArg = getArguments().getString(ANNOTATION_TEXT_ARG);

        AppCompatEditText editText = new AppCompatEditText(getActivity(), null);

        editText.setHint(annotationHintArg);
        editText.setText(annotationTextArg);

        // The field is created before the builder so an overriding getDialogBuilder receives it
        // already filled with hint and text.
        return getDialogBuilder(editText).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
    }

    protected MaterialAlertDialogBuilder getDialogBuilder(final AppCompatEditText editText)
    {
        ScrollView scrollView = new ScrollView(getActivity());
        // The scroll view lets long annotations scroll inside the dialog instead of growing it
        // past the screen.
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        scrollView.addView(editText);

        // Captured so the anonymous watcher and click handlers read the fragment's current
        // listener field each time rather than a value taken at build time.
        NewAnnotationDialog dialog = this;
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (dialog.annotationDialogListener != null) {
                    AnnotationListener listener = dialog.annotationDialogListener;
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        return new MaterialAlertDialogBuilder(getActivity())
                .setTitle(annotationTitleArg)
                .setView(scrollView)
                .setPositiveButton(ServiceLocator.translator().translate("general.ok"), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface di, int id)
                    {
                        if (dialog.annotationDialogListener != null) {
                            AnnotationListener listener = dialog.annotationDialogListener;
                            editText.getText();
                        }
                    }
                })
                .setNeutralButton(
                        ServiceLocator.translator().translate("general.cancel"),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface di, int id)
                            {
                                if (dialog.annotationDialogListener != null) {
                                    AnnotationListener listener = dialog.annotationDialogListener;
                                }
                            }
                        }
                );
    }

    @Override
    public void onDestroyView()
    {
        // For a retained instance, clearing the dismiss message keeps the dialog's teardown from
        // reporting a dismissal back to the fragment, so the fragment survives a configuration
        // change.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public interface AnnotationListener
    {
    }
}
