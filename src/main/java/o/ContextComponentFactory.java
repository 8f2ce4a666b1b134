/*
 * Builds a PageFetcherHints object from an Android Context and its Config.
 */
package o;

import android.content.Context;

public interface ContextComponentFactory {
    PageFetcherHints create(final Context context, final PageFetcherHints.Config config);
}
