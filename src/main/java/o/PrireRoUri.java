/*
 * Builds a PrireRoUri from either a URI string or a map, holding the scheme, authority and either
 * the raw query or a params map. Both parsers log any exception and return an Empty instance
 * instead of throwing. Empty's toFunction yields an EmptyFunction bound to that Empty rather than
 * going through PrireRoFunction.create. create is parse plus the beforeStart flag.
 */
package o;

import android.net.Uri;

import com.prirero.android.functions.EmptyFunction;
import com.prirero.android.functions.PrireRoFunction;
import app.AppLog;
import com.prirero.android.helpers.CouchTyper;

import java.util.Collections;
import java.util.Map;

public class PrireRoUri {
    private static String TAG = "PrireRoUri";
    public String queryParams;
    public String scheme;
    public Map<String, Object> params;
    public String authority;
    public boolean beforeStart;
    public Uri rootUri;

    /**
     * If parsing fails, the flag is set on the returned Empty.
     */
    public static PrireRoUri create(String uriString, boolean beforeStart) {
        PrireRoUri uri = parse(uriString);
        uri.beforeStart = beforeStart;
        return uri;
    }

    public static PrireRoUri parse(String uriString) {
        try {
            // A null uriString throws NullPointerException here, which is caught and turned into
            // Empty.
            int indexOf = uriString.indexOf("?");
            Uri parsedUri = Uri.parse(uriString);
            PrireRoUri prireRoUri = new PrireRoUri();
            prireRoUri.rootUri = parsedUri;
            prireRoUri.scheme = parsedUri.getScheme();
            prireRoUri.authority = parsedUri.getAuthority();
            String query = null;
            String substring = indexOf > 0 ? uriString.substring(indexOf + 1) : null;
            if (substring != null) {
                query = substring.trim();
            }
            prireRoUri.queryParams = query;
            return prireRoUri;
        } catch (Exception e) {
            AppLog.error(TAG, "Caught exception while trying to parse uri", e);
            return new Empty((byte) 0);
        }
    }

    public static PrireRoUri fromMap(Map map) {
        try {
            PrireRoUri prireRoUri = new PrireRoUri();
            // Map input always gets scheme "prirero" and uses the method value's toString as the
            // authority, or "" when the key is missing. rootUri and queryParams stay null on this
            // path.
            prireRoUri.scheme = "prirero";
            Object method = map.get("method");
            String defaultMethod = "";
            prireRoUri.authority = method == null ? defaultMethod : method.toString();
            Map<String, Object> params = CouchTyper.asMap(map.get("params"), CouchTyper.FAIL.LOG);
            // A null result from CouchTyper.asMap is replaced by an immutable empty map, so params
            // is never null on this path.
            prireRoUri.params = params == null ? Collections.emptyMap() : params;
            return prireRoUri;
        } catch (Exception e) {
            AppLog.error(TAG, "Caught exception while trying to parse uri", e);
            return new Empty((byte) 0);
        }
    }

    /** Whether the URI was opened before the event's start (create's beforeStart): its nav opens as a before-start screen. */
    public boolean isInternal() {
        return beforeStart;
    }

    public PrireRoFunction toFunction() {
        return PrireRoFunction.create(this);
    }

    /**
     * Failure result: its fields keep their defaults (null and false), and it overrides
     * toFunction.
     */
    static final class Empty extends PrireRoUri {
        private Empty() {
        }

        Empty(byte b) {
            this();
        }

        @Override
        public final PrireRoFunction toFunction() {
            return new EmptyFunction() {
                {
                    // The instance initializer of the anonymous EmptyFunction binds it to this
                    // Empty.
                    setUri(Empty.this);
                }
            };
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PrireRoUri{mAuthority='");
        sb.append(this.authority);
        sb.append('\'');
        sb.append(", mBeforeStart=");
        sb.append(this.beforeStart);
        sb.append(", mQueryParams='");
        sb.append(this.queryParams);
        sb.append('\'');
        sb.append(", mParams=");
        sb.append(this.params);
        sb.append(", mRootUri=");
        sb.append(this.rootUri);
        sb.append(", mScheme='");
        sb.append(this.scheme);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
