package app;

/**
 * Callbacks a host receives when a support action mode starts or finishes, plus a hook that may
 * supply its own action mode before one starts.
 */
public interface ActionModeCallbacks {
    void onSupportActionModeFinished(SupportActionMode actionMode);

    void onSupportActionModeStarted(SupportActionMode actionMode);

    SupportActionMode onWindowStartingSupportActionMode(SupportActionMode.Callback callback);
}
