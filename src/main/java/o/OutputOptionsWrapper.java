/*
 * Wraps a Delegate that supplies content values, a content URI, a resolver and a length, and
 * exposes the length as output options. Equality and hash come only from the delegate, so two
 * wrappers with equal delegates are equal. toString replaces the first internal class name in the
 * delegate's text with the public one.
 */
package o;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public final class OutputOptionsWrapper extends BaseOutputOptions {
    public Delegate delegate;

    static {
        new ContentValues();
    }

    public abstract static class Delegate {
        abstract long contentLength();

        public abstract ContentValues contentValues();

        public abstract Uri contentUri();

        public abstract ContentResolver resolver();

        /**
         * The package-private constructor lets only classes in this package subclass Delegate.
         */
        Delegate() {
        }
    }

    @Override
    public final long getContentLength() {
        return this.delegate.contentLength();
    }

    @Override
    public final String toString() {
        return this.delegate.toString().replaceFirst("MediaStoreOutputOptionsInternal", "MediaStoreOutputOptions");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OutputOptionsWrapper)) {
            return false;
        }
        return this.delegate.equals(((OutputOptionsWrapper) obj).delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }
}
