/*
 * Bundles what a document search needs: the document, the configuration, and a LogConfig built
 * from a fresh builder's default values, with its fifth argument fixed at false.
 */
package o;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.ld;

public final class SearchContext {
    final PdfConfiguration configuration;
    final ld document;
    public final LogConfig logConfig;

    public SearchContext(Document document, PdfConfiguration configuration) {
        ik.a(document, "document");
        ik.a(configuration, "configuration");
        // The cast means a Document passed in must also be an ld, or construction fails with a
        // ClassCastException.
        this.document = (ld) document;
        LogConfig.Builder builder = new LogConfig.Builder();
        this.logConfig = new LogConfig(
                builder.wholeWord,
                builder.contextLength,
                builder.ranges,
                builder.caseSensitive,
                false,
                builder.maxResults,
                (byte) 0
        );
        this.configuration = configuration;
    }
}
