package internal;

import com.prirero.android.functions.PrireRoFunction;

import java.util.Map;

import o.PrireRoUri;

/**
 * Builds the app function that a nav event's target names (a URL, or an action map); the caller
 * runs it against a fragment (execute).
 */
public final class NavActionFactory {

    private final PrireRoUri uri;

    private NavActionFactory(final PrireRoUri uri) {
        this.uri = uri;
    }

    public static NavActionFactory fromUrl(final String url) {
        return new NavActionFactory(PrireRoUri.parse(url));
    }

    public static NavActionFactory fromMap(final Map<String, Object> map) {
        return new NavActionFactory(PrireRoUri.fromMap(map));
    }

    public PrireRoFunction build() {
        return uri.toFunction();
    }
}
