/*
 * Fans out view visibility callbacks. Each onShow or onHide call is passed, with the same view, to
 * every listener held in the listeners collection, in the order its iterator returns them.
 */
package o;

import android.view.View;

import com.pspdfkit.internal.ve;

import java.util.Iterator;

public final class CompositeViewListener implements ViewVisibilityListener
{
    /**
     * Callers register listeners by adding them to this public collection; the class itself never
     * adds or removes entries.
     */
    public final ve<ViewVisibilityListener> listeners;
    
    public CompositeViewListener() {
        this.listeners = new ve<ViewVisibilityListener>();
    }
    
    @Override
    public final void onHide(final View view) {
        final Iterator<ViewVisibilityListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onHide(view);
        }
    }
    
    @Override
    public final void onShow(final View view) {
        final Iterator<ViewVisibilityListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onShow(view);
        }
    }
}
