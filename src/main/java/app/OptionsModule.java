/*
 * Contract for a module that applies its settings to a ViewOptions object, given a Context.
 */
package app;

import android.content.Context;

@Deprecated
public interface OptionsModule {
    void applyOptions(Context context, ViewOptions viewOptions);
}
