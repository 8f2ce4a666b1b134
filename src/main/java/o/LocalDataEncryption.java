/*
 * Wraps an hd delegate built from this object, the credentials and a native server document layer;
 * lookup forwards a key while holding this object's monitor, so lookups run one at a time.
 */
package o;

import com.pspdfkit.instant.internal.jni.NativeServerDocumentLayer;
import com.pspdfkit.internal.hd;

public final class LocalDataEncryption {
    public final hd delegate;

    LocalDataEncryption(Credentials$Companion credentials, NativeServerDocumentLayer layer) {
        delegate = new hd(this, credentials, layer);
    }

    public final ErrorEvent$Connectivity$Companion<DocumentEntry> lookup(String key) {
        synchronized (this) {
            return delegate.a(key);
        }
    }
}
