/*
 * Resolves Android string resources through a caller-supplied Context, covering plain lookups,
 * lookups with format-argument substitution and plural forms. Each of the three methods rejects a
 * null context with IllegalArgumentException instead of returning a value, so callers get either a
 * resolved string or an exception.
 */
package app;

import android.content.Context;

public final class ContextStringResolver implements StringResolver {
    @Override
    public final String getLocalizedString(Context context, int resId) {
        if (context == null) {
        } else {
            String string = context.getString(resId);
            return string;
        }
        IllegalArgumentException exception = new IllegalArgumentException("getLocalizedString called with null context!");
        throw exception;
    }

    @Override
    public final String getLocalizedQuantityString(Context context, int resId, int quantity, Object... formatArgs) {
        if (context == null) {
        } else {
            // The quantity only selects the plural form; it appears in the text only if it is also
            // passed in formatArgs, for example quantity 3 with args {3}.
            String quantityString = context.getResources().getQuantityString(resId, quantity, formatArgs);
            return quantityString;
        }
        IllegalArgumentException exception = new IllegalArgumentException("getLocalizedQuantityString called with null context!");
        throw exception;
    }

    @Override
    public final String getLocalizedString(Context context, int resId, Object... formatArgs) {
        if (context == null) {
        } else {
            String string = context.getString(resId, formatArgs);
            return string;
        }
        IllegalArgumentException exception = new IllegalArgumentException("getLocalizedString called with null context!");
        throw exception;
    }
}
