/*
 * Base loader that opens a resource at a fixed Uri through a ContentResolver and passes the result
 * to a DataLoader callback, with subclasses deciding how to open and close it. load keeps the
 * opened value so cleanup can close it later, and every result is reported as coming from local
 * storage.
 */
package app;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class ContentLoader<T> implements DataLoader<T> {
    private T data;
    private final ContentResolver resolver;
    private final Uri uri;

    public ContentLoader(ContentResolver contentResolver, Uri uri) {
        this.resolver = contentResolver;
        this.uri = uri;
    }

    protected abstract T open(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    protected abstract void close(T t) throws IOException;

    @Override // app.DataLoader
    public final void cleanup() {
        // Only a value stored by a successful load is closed, so calling cleanup before load does
        // nothing.
        T t = this.data;
        if (t != null) {
            try {
                close(t);
            } catch (IOException ignored) {
                // failures while closing are ignored
            }
        }
    }

    @Override // app.DataLoader
    public final void cancel() {
    }

    @Override // app.DataLoader
    public final void load(Priority priority, DataLoader.Callback<? super T> callback) {
        try {
            // A FileNotFoundException from open goes to onFailed and leaves data unchanged, while
            // any unchecked exception reaches the caller of load.
            T result = open(this.uri, this.resolver);
            this.data = result;
            callback.onLoaded(result);
        } catch (FileNotFoundException e) {
            callback.onFailed(e);
        }
    }

    @Override // app.DataLoader
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
