// Stand-in for the PDF SDK's ActionType (a licensed SDK no registry serves): only the constants the app's files name.
package com.pspdfkit.annotations.actions;

public enum ActionType {
    GOTO_EMBEDDED, GOTO_REMOTE, HIDE, IMPORT_DATA, JAVASCRIPT, LAUNCH, URI
}
