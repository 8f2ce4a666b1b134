package o;

/**
 * Hints for fetching pages.
 */
public interface PageFetcherHints {
    /**
     * Configuration a ContextComponentFactory creates hints from.
     */
    interface Config {
    }
}
