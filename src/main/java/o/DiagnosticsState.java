package o;

/**
 * Whether diagnostics are open on this run of the app: a successful diagnostics sign-in turns it on,
 * and the multi-touch gesture then opens diagnostics without asking again.
 */
public final class DiagnosticsState {
    public static final DiagnosticsState instance = new DiagnosticsState();

    private volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
