package o;

import android.content.Context;

/**
 * A component bound to a Context and its runtime options.
 */
public final class ContextComponent {
    public final Context context;
    public final RuntimeConfig.Options options;

    public ContextComponent(Context context, RuntimeConfig.Options options) {
        this.context = context;
        this.options = options;
    }
}
