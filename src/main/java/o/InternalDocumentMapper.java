/*
 * Maps a value by casting it to ld; any other type throws ClassCastException.
 */
package o;

import com.pspdfkit.internal.ld;

public final class InternalDocumentMapper implements ValueMapper {
    @Override // o.ValueMapper
    public final Object apply(Object obj) {
        return (ld) obj;
    }
}
