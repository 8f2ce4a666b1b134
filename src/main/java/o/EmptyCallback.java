package o;

/**
 * Save completion is ignored; callers proceed without waiting for it.
 */
final class EmptyCallback implements LockSettingsStore.Callback {
    @Override
    public final void onSaved() {
    }
}
