/*
 * Clears the pending state of a content item by setting its is_pending column to 0 through the
 * provider's content resolver, and does nothing for Uri.EMPTY. Any argument that is not a Uri
 * throws ClassCastException.
 */
package o;

import android.content.ContentValues;
import android.net.Uri;

public final class ContentResolverUpdater implements ValueConsumer {
    public final ContentResolverProvider provider;

    public ContentResolverUpdater(ContentResolverProvider contentResolverProvider) {
        provider = contentResolverProvider;
    }

    @Override
    public final void accept(Object object) {
        ContentResolverProvider provider = this.provider;
        Uri values = (Uri) object;
        if (!values.equals(Uri.EMPTY)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_pending", Integer.valueOf(0));
            provider.holder.getResolver().update(values, contentValues, null, null);
        }
    }
}
