/*
 * Groups text-selection callbacks: a before hook returning a boolean and an after hook around each
 * selection change, plus hooks for entering and leaving selection mode.
 */
package app;

import com.pspdfkit.datastructures.TextSelection;

public interface TextSelectionListeners {

    public interface SelectionChangeListener {
        void onAfterTextSelectionChange(TextSelection textSelection, TextSelection textSelection2);

        boolean onBeforeTextSelectionChange(TextSelection textSelection, TextSelection textSelection2);
    }

    public interface SelectionModeListener {
        void onEnterTextSelectionMode(TextSelector textSelector);

        void onExitTextSelectionMode(TextSelector textSelector);
    }
}
