/*
 * Abstract LoadTarget whose start, stop, started, failed, cleared and destroy callbacks all do
 * nothing, so subclasses override only the events they need. Its one piece of state is the
 * LoadStateCallback, which the setter stores and the getter returns.
 */
package app;

import android.graphics.drawable.Drawable;

@Deprecated
public abstract class BaseLoadTarget<Z> implements LoadTarget<Z> {
    private LoadStateCallback loadStateCallback;

    @Override // app.LoadTarget
    public void setLoadStateCallback(LoadStateCallback loadStateCallback) {
        this.loadStateCallback = loadStateCallback;
    }

    @Override // app.LoadTarget
    public void onCleared(Drawable drawable) {
    }

    @Override // app.LoadTarget
    public final void onDestroy() {
    }

    @Override // app.LoadTarget
    public void onStart() {
    }

    @Override // app.LoadTarget
    public void onStop() {
    }

    @Override // app.LoadTarget
    public LoadStateCallback getLoadStateCallback() {
        return this.loadStateCallback;
    }

    @Override // app.LoadTarget
    public void onStarted(Drawable drawable) {
    }

    @Override // app.LoadTarget
    public void onFailed(Drawable drawable) {
    }
}
