package o;

import android.content.ContentResolver;

/**
 * Gives access to a ContentResolver through its holder.
 */
public class ContentResolverProvider {
    public final Holder holder;

    public ContentResolverProvider(Holder holder) {
        this.holder = holder;
    }

    public interface Holder {
        ContentResolver getResolver();
    }
}
