package o;

import java.util.List;

/**
 * <p>An empty implementation of the search listener.</p>
 */
public abstract class SearchListenerAdapter implements SearchProvider.SearchListener {

    /**
     * Subclasses override only the callbacks they need. Any callback not overridden ignores its
     * event, including errors.
     */
    @Override
    public void onSearchStarted(String query) {
        // no-op
    }

    @Override
    public void onSearchResultSelected(SearchResult result) {
        // no-op
    }

    @Override
    public void onMoreSearchResults(List<SearchResult> results) {
        // no-op
    }

    @Override
    public void onSearchCompleted() {
        // no-op
    }

    @Override
    public void onSearchError(Throwable throwable) {
        // no-op
    }

    @Override
    public void onSearchCleared() {
        // no-op
    }
}
