/*
 * Overlay that puts views into the inherited overlayViewGroup, with add and remove forwarding
 * straight to it.
 */
package app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GroupOverlay
        extends OverlayImpl
        implements OverlayContainer {
    GroupOverlay(Context context, ViewGroup viewGroup, View view) {
        super(context, viewGroup, view);
    }

    public static GroupOverlay get(ViewGroup viewGroup) {
        // The cast throws ClassCastException if createFrom returns an OverlayImpl of another type.
        return (GroupOverlay)OverlayImpl.createFrom(viewGroup);
    }

    @Override
    public void add(View view) {
        overlayViewGroup.add(view);
    }

    @Override
    public void remove(View view) {
        overlayViewGroup.remove(view);
    }
}
