/*
 * Declares how page-selection listeners for document editing are registered and removed, plus
 * callbacks for entering and leaving editing mode, each receiving the DocumentEditor involved.
 */
package app;

public interface DocumentEditingListeners {
    void addOnDocumentEditingPageSelectionChangeListener(PageSelectionChangeListener listener);

    void removeOnDocumentEditingPageSelectionChangeListener(PageSelectionChangeListener listener);

    public interface EditingModeListener {
        void onEnterDocumentEditingMode(DocumentEditor documentEditor);

        void onExitDocumentEditingMode(DocumentEditor documentEditor);
    }

    public interface PageSelectionChangeListener {
        void onDocumentEditingPageSelectionChanged(DocumentEditor documentEditor);
    }
}
