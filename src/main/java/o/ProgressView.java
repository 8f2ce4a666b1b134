package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A view whose progress (0..1) an animator drives through ProgressUpdateListener. */
public class ProgressView extends View {
    public float progress;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
