package o;

import android.view.View;
import androidx.core.view.ViewCompat;

final class OffsetRestorer {

    final View view;
    int initialLeft;
    int initialTop;
    boolean enabled;
    int targetTop;

    public OffsetRestorer(View view) {
        enabled = true;
        this.view = view;
    }

    // Shifts the view so it sits at the target top and at its initial left position.
    final void apply() {
        // Removes the drift since initialTop was recorded, e.g. top 120, initial 100, target 5
        // gives 5 - 20 = -15.
        ViewCompat.offsetTopAndBottom(view, targetTop - (view.getTop() - initialTop));
        ViewCompat.offsetLeftAndRight(view, 0 - (view.getLeft() - initialLeft));
    }
}
