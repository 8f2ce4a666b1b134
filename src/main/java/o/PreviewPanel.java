package o;

/**
 * Panel with a preview mode; refresh redraws it and the listener hears mode changes.
 */
public abstract class PreviewPanel {
    public boolean previewMode;
    public PreviewModeListener previewModeListener;

    public abstract void refresh();

    public interface PreviewModeListener {
        void onPreviewModeChanged(boolean previewMode);
    }
}
