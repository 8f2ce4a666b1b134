/*
 * Immutable value holding a non-null output Uri. It is equal to any OutputUriResults that reports
 * an equal Uri.
 */
package o;

import android.net.Uri;

public final class OutputResults extends OutputUriResults {
    private final Uri outputUri;

    public OutputResults(Uri uri) {
        if (uri != null) {
            this.outputUri = uri;
            return;
        }
        // Null is rejected at construction, so equals, hashCode and toString can use outputUri
        // without checking it.
        throw new NullPointerException("Null outputUri");
    }

    @Override
    public final Uri getOutputUri() {
        return this.outputUri;
    }

    public final String toString() {
        return "OutputResults{outputUri=" + this.outputUri + "}";
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof OutputUriResults) {
            return this.outputUri.equals(((OutputUriResults) obj).getOutputUri());
        }
        return false;
    }

    public final int hashCode() {
        // Equal Uris always give equal hashes, because the constant 1000003 is fixed.
        return this.outputUri.hashCode() ^ 1000003;
    }
}
