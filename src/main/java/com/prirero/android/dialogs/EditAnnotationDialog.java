/*
 * Swaps the annotation text dialog's buttons for cancel, delete and ok while keeping its title,
 * scrolling edit field and text watcher. Button labels come from the translator, and the listener
 * given through the setter is checked only in the ok handler.
 */
package com.prirero.android.dialogs;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.widget.AppCompatEditText;
import o.Translator;
import o.ServiceLocator;

/**
 * Dialog class for editing an annotation
 */
public class EditAnnotationDialog extends NewAnnotationDialog
{
    private EditAnnotationListener editAnnotationDialogListener;

    public void setEditAnnotationListener(EditAnnotationListener listener)
    {
        this.editAnnotationDialogListener = listener;
    }

    @Override
    protected MaterialAlertDialogBuilder getDialogBuilder(final AppCompatEditText editText)
    {
        Translator textProvider = ServiceLocator.translator();

        // Calling super first keeps the parent's title and view; the button setters then overwrite
        // the parent's ok and cancel slots on the same builder, since it holds one button per
        // slot.
        return super.getDialogBuilder(editText)
                .setNeutralButton(
                        textProvider.translate("general.cancel"),
                        (dialog, which) -> {
                        }
                )
                .setNegativeButton(
                        textProvider.translate("general.delete"),
                        (dialog, which) -> {
                        }
                )
                .setPositiveButton(
                        textProvider.translate("general.ok"),
                        (dialog, which) -> {
                            if (editAnnotationDialogListener != null) {
                                editText.getText();
                            }
                        }
                );
    }

    public interface EditAnnotationListener
    {
    }
}
