package common;

import app.LogRegistry;

/** Untagged debug and warning lines, written to the planted log trees. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void debug(String message) {
        LogRegistry.d(message);
    }

    public static void warn(String message) {
        for (LogRegistry.Tree tree : LogRegistry.trees()) {
            tree.w(message);
        }
    }
}
