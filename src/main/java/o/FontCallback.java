/*
 * Reports a font load's outcome: the typeface, or a failure reason.
 */
package o;

import android.graphics.Typeface;

public abstract class FontCallback {

  public abstract void onFontRetrieved(Typeface typeface, boolean frameDelayMs);

  public abstract void onFontRetrievalFailed(int reasonCode);
}
