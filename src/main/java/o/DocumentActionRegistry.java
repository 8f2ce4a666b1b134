/*
 * Declares a registry that runs document actions, with or without an action context, and keeps
 * listeners that can be added and removed.
 */
package o;

public interface DocumentActionRegistry {
    void addDocumentActionListener(DocumentActionListener documentActionListener);

    void executeAction(Action action);

    void executeAction(Action action, ActionContext actionContext);

    void removeDocumentActionListener(DocumentActionListener documentActionListener);
}
