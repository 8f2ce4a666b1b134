/*
 * Forwards typeface request outcomes to a TypefaceCallback: a retrieved typeface is passed on as
 * is, a failure passes the fallback typeface given at construction, and setting the public locked
 * flag suppresses both.
 */
package app;

import android.graphics.Typeface;

public final class TypefaceForwarder extends TypefaceRequestCallback {
    public boolean locked;
    private final Typeface typefaceValue;
    private final TypefaceCallback callback;

    public TypefaceForwarder(TypefaceCallback callback, Typeface typeface) {
        super();
        this.typefaceValue = typeface;
        this.callback = callback;
    }

    // On failure the stored typeface is handed on instead.
    @Override  // app.TypefaceRequestCallback
    public final void onTypefaceFailed(int originatingTypefaceId) {
        Typeface typeface = typefaceValue;
        // The originating id is ignored; when locked, nothing is forwarded.
        if(!locked) {
            callback.apply(typeface);
        }
    }

    @Override  // app.TypefaceRequestCallback
    public final void onTypefaceRetrieved(Typeface typeface, boolean flag) {
        // The flag argument is ignored; only locked decides whether the typeface is forwarded.
        if(!locked) {
            callback.apply(typeface);
        }
    }

    public interface TypefaceCallback {
        void apply(Typeface typeface);
    }

}
