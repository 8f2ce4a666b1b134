/*
 * Runs one native text search per subscription and reports its hits to the given emitter. Each
 * subscribe builds a query from the stored LogConfig and text, creates a new searcher, and hands
 * that searcher a SearchResultHandler that holds the same searcher so it can cancel it.
 */
package o;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.internal.eg;
import com.pspdfkit.internal.jni.NativeCompareOptionsFlags;
import com.pspdfkit.internal.jni.NativeDocumentSearcher;
import com.pspdfkit.internal.jni.NativeDocumentSearcherQuery;
import com.pspdfkit.internal.jq;
import com.pspdfkit.internal.uf;

import java.util.EnumSet;
import java.util.List;

public final class SearchTask implements ResultSource {
    private LogConfig logConfig;
    private SearchContext searchContext;
    private String text;

    @Override
    public final void subscribe(ResultEmitter resultEmitter) {
        SearchContext searchContext = this.searchContext;
        LogConfig logConfig = this.logConfig;
        String text = this.text;
        EnumSet<NativeCompareOptionsFlags> compareFlags = eg.a(logConfig.compareOptions);
        // Any positive context length turns on previews; zero or less makes the handler skip them.
        boolean withPreview = logConfig.contextLength > 0;
        boolean wholeWord = logConfig.wholeWord;
        boolean configurationFlag = uf.j().b(searchContext.configuration);
        int maxResults = logConfig.maxResults;
        boolean caseSensitive = logConfig.caseSensitive;
        List<Range> ranges = logConfig.ranges;
        // Case sensitivity is passed negated, so a case-sensitive config sends false in that slot.
        NativeDocumentSearcherQuery query = new NativeDocumentSearcherQuery(text, compareFlags, withPreview, wholeWord, configurationFlag, maxResults, !caseSensitive, false, jq.a(ranges), new Range(20, logConfig.contextLength));
        NativeDocumentSearcher searcher = NativeDocumentSearcher.create();
        searcher.searchDocument(searchContext.document.i(), query, new SearchResultHandler(searchContext, resultEmitter, searcher, withPreview));
    }

    public SearchTask(SearchContext searchContext, LogConfig logConfig, String text) {
        this.searchContext = searchContext;
        this.logConfig = logConfig;
        this.text = text;
    }
}
