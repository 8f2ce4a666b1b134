/*
 * Reads and writes VersionedParcel data on an Android Parcel, framing each field as a length int,
 * an id int and then the payload. To write, call setOutputField, then write the value, then call
 * setOutputField again or closeField, which fills in the length. To read, call readField to move
 * the parcel to a field's payload before the matching read call. createSubParcel gives a nested
 * view over the same Parcel and caches.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelVersionedParcel
        extends VersionedParcel {

    /**
     * Start of the next unread field record while reading.
     */
    private int currentPosition;
    /**
     * Id from the most recently read record header; -1 before any header has been read.
     */
    private int currentFieldId;
    /**
     * Field currently being written; -1 when no field is open.
     */
    private int lastFieldId;
    /**
     * Maps each written field id to the position of its length placeholder.
     */
    private final SparseIntArray offsets;
    private final Parcel parcel;
    private final int startPosition;
    private final int endPosition;
    private final String prefix;

    private ParcelVersionedParcel(Parcel parcel, int position, int end, String prefix, CacheMap<String, Method> readCache, CacheMap<String, Method> writeCache, CacheMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.offsets = new SparseIntArray();
        this.currentFieldId = -1;
        this.lastFieldId = -1;

        this.parcel = parcel;
        this.startPosition = position;
        this.endPosition = end;
        this.currentPosition = position;
        this.prefix = prefix;
    }

    public ParcelVersionedParcel(Parcel parcel) {
        // Covers the parcel from its current data position to its data size, with new method and
        // class caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap<>(), new CacheMap<>(), new CacheMap<>());
    }

    @Override
    public final VersionedParcel createSubParcel() {
        Parcel parcel = this.parcel;
        int position = parcel.dataPosition();
        // The nested view ends where the current field record ends; if no field has been read yet,
        // it keeps this view's end.
        int readAhead = currentPosition;
        if (readAhead == startPosition) {
            readAhead = endPosition;
        }
        return new ParcelVersionedParcel(parcel, position, readAhead, prefix + "  ", mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public final void writeByteArray(byte[] bytes) {
        // The extra length, -1 for null, lets readByteArray return null before
        // Parcel.readByteArray reads its own length.
        if (bytes != null) {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public final boolean readField(int fieldId) {

        while (this.currentPosition < this.endPosition) {
            int fieldId2 = this.currentFieldId;
            if (fieldId2 == fieldId) {
                return true;
            }
            // Fields are stored in sorted order, so passing the wanted id means it is absent.
            if (String.valueOf(fieldId2).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // Reads the header at currentPosition and jumps ahead by its length, leaving the
            // parcel just past the id, at the payload start. For example, a record at 100 with
            // length 12 moves currentPosition to 112 and the parcel to 108.
            this.parcel.setDataPosition(this.currentPosition);
            int value = this.parcel.readInt();
            int fieldId2b = this.parcel.readInt();
            this.currentFieldId = fieldId2b;
            this.currentPosition += value;
        }
        return this.currentFieldId == fieldId;
    }

    @Override
    public final void closeField() {
        int fieldId = this.lastFieldId;
        // Nothing is filled in until a field has been opened.
        if (fieldId >= 0) {
            int position = this.offsets.get(fieldId);
            int position2 = this.parcel.dataPosition();
            this.parcel.setDataPosition(position);
            // Write the field length into the placeholder left by setOutputField.
            this.parcel.writeInt(position2 - position);
            this.parcel.setDataPosition(position2);
        }
    }

    @Override
    public final void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public final void writeString(String value) {
        parcel.writeString(value);
    }

    @Override
    public final void setOutputField(int fieldId) {
        // Closing first fills in the previous field's length before this field's header starts.
        closeField();
        this.lastFieldId = fieldId;
        this.offsets.put(fieldId, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }

    @Override
    public final void writeParcelable(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }

    @Override
    public final void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, parcel, 0);
    }

    @Override
    public final CharSequence readCharSequence() {
        return (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public final int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public final String readString() {
        return this.parcel.readString();
    }

    @Override
    public final byte[] readByteArray() {
        int length = this.parcel.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        return (T) this.parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public final boolean readBoolean() {
        // Any nonzero int reads as true, matching the 1 and 0 that writeBoolean writes.
        return this.parcel.readInt() != 0;
    }
}
