/*
 * Decodes a descriptor body from a ByteBuffer into fields that toString prints under labels such
 * as objectTypeIndication, streamType and avgBitRate. IconCompatParcelizer(ByteBuffer) reads fixed
 * unsigned header fields first. When more than two bytes remain, it reads one nested descriptor
 * through getTriggeredContentUris.write, then reads further descriptors in a loop. Nested results
 * are kept by type: getTags and getForegroundInfoAsync in single fields, and isRunInForeground in
 * a list.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@getTaskExecutor(RemoteActionCompatParcelizer = 4)
public class BackoffPolicy extends ExistingWorkPolicy {
    private static java.util.logging.Logger MediaBrowserCompat$MediaItem = java.util.logging.Logger.getLogger(BackoffPolicy.class.getName());
    /**
     * Second unsigned 32-bit value, printed as avgBitRate.
     */
    public long AudioAttributesCompatParcelizer;
    /**
     * Upper six bits of the second byte, printed as streamType.
     */
    public int AudioAttributesImplApi21Parcelizer;
    /**
     * Bit 1 of the second byte, 0 or 1, printed as upStream.
     */
    public int AudioAttributesImplApi26Parcelizer;
    /**
     * First unsigned 32-bit value, printed as maxBitRate.
     */
    public long AudioAttributesImplBaseParcelizer;
    /**
     * First byte as unsigned 0..255, printed as objectTypeIndication and passed to the descriptor
     * factory.
     */
    public int MediaBrowserCompat$CustomActionResultReceiver;
    private getTags MediaMetadataCompat;
    private List<isRunInForeground> MediaDescriptionCompat = new ArrayList();
    /**
     * Bytes of the first nested descriptor left over after its parse, or null when there are none.
     */
    private byte[] RatingCompat;
    public int RemoteActionCompatParcelizer;
    public getForegroundInfoAsync read;

    public final void IconCompatParcelizer(ByteBuffer byteBuffer) throws IOException {
        // ByteBuffer.get is signed, so adding 256 maps -1..-128 to 255..128.
        int i = byteBuffer.get();
        if (i < 0) {
            i += 256;
        }
        this.MediaBrowserCompat$CustomActionResultReceiver = i;
        i = byteBuffer.get();
        if (i < 0) {
            i += 256;
        }
        // Example: byte 0x15 (21) gives streamType 21 >>> 2 = 5 and upStream (21 >> 1) & 1 = 0,
        // and bit 0 is ignored.
        this.AudioAttributesImplApi21Parcelizer = i >>> 2;
        this.AudioAttributesImplApi26Parcelizer = (i >> 1) & 1;
        // The value from ActionBarHost.read is shifted left 8 bits and the next unsigned byte is
        // added, so 1 and 0x20 give 288, printed as bufferSizeDB.
        i = ActionBarHost.read(byteBuffer) << 8;
        int low = byteBuffer.get();
        if (low < 0) {
            low += 256;
        }
        this.RemoteActionCompatParcelizer = i + low;
        long intValue = (long) byteBuffer.getInt();
        // getInt is signed, and adding 2^32 widens it to unsigned, so -1 becomes 4294967295.
        if (intValue < 0) {
            intValue += 4294967296L;
        }
        this.AudioAttributesImplBaseParcelizer = intValue;
        intValue = (long) byteBuffer.getInt();
        if (intValue < 0) {
            intValue += 4294967296L;
        }
        this.AudioAttributesCompatParcelizer = intValue;
        if (byteBuffer.remaining() > 2) {
            int position = byteBuffer.position();
            ExistingWorkPolicy descriptor = getTriggeredContentUris.write(this.MediaBrowserCompat$CustomActionResultReceiver, byteBuffer);
            int bytesRead = byteBuffer.position() - position;
            java.util.logging.Logger logger = MediaBrowserCompat$MediaItem;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(descriptor);
            stringBuilder.append(" - DecoderConfigDescr1 read: ");
            stringBuilder.append(bytesRead);
            stringBuilder.append(", size: ");
            // The declared size is write + 1 + IconCompatParcelizer of the descriptor, and a null
            // descriptor logs a null size.
            Object size = descriptor != null ? Integer.valueOf((descriptor.write + 1) + descriptor.IconCompatParcelizer) : null;
            stringBuilder.append(size);
            logger.finer(stringBuilder.toString());
            if (descriptor != null) {
                position = (descriptor.write + 1) + descriptor.IconCompatParcelizer;
                // If the parse consumed less than the declared size, the rest goes into
                // RatingCompat, so size 20 with 15 bytes read copies 5 bytes. If fewer bytes
                // remain, ByteBuffer.get throws BufferUnderflowException.
                if (bytesRead < position) {
                    this.RatingCompat = new byte[(position - bytesRead)];
                    byteBuffer.get(this.RatingCompat);
                }
            }
            if (descriptor instanceof getTags) {
                this.MediaMetadataCompat = (getTags) descriptor;
            }
            if (descriptor instanceof getForegroundInfoAsync) {
                this.read = (getForegroundInfoAsync) descriptor;
            }
        }
        // The loop stops with two or fewer bytes left, and those bytes stay unread.
        while (byteBuffer.remaining() > 2) {
            long start = byteBuffer.position();
            ExistingWorkPolicy child = getTriggeredContentUris.write(this.MediaBrowserCompat$CustomActionResultReceiver, byteBuffer);
            long end = (long) byteBuffer.position();
            java.util.logging.Logger logger2 = MediaBrowserCompat$MediaItem;
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(child);
            stringBuilder2.append(" - DecoderConfigDescr2 read: ");
            stringBuilder2.append(end - start);
            stringBuilder2.append(", size: ");
            Object childSize = child != null ? Integer.valueOf((child.write + 1) + child.IconCompatParcelizer) : null;
            stringBuilder2.append(childSize);
            logger2.finer(stringBuilder2.toString());
            if (child instanceof isRunInForeground) {
                this.MediaDescriptionCompat.add((isRunInForeground) child);
            }
        }
    }

    /**
     * Returns 15, or 19 when the stored getForegroundInfoAsync has RemoteActionCompatParcelizer
     * equal to 2, and any other value there throws UnsupportedOperationException.
     */
    public final int read() {
        getForegroundInfoAsync audioInfo = this.read;
        int i = 0;
        if (audioInfo != null) {
            if (audioInfo.RemoteActionCompatParcelizer == 2) {
                i = 4;
            } else {
                throw new UnsupportedOperationException("can't serialize that yet");
            }
        }
        return i + 15;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DecoderConfigDescriptor");
        stringBuilder.append("{objectTypeIndication=");
        stringBuilder.append(this.MediaBrowserCompat$CustomActionResultReceiver);
        stringBuilder.append(", streamType=");
        stringBuilder.append(this.AudioAttributesImplApi21Parcelizer);
        stringBuilder.append(", upStream=");
        stringBuilder.append(this.AudioAttributesImplApi26Parcelizer);
        stringBuilder.append(", bufferSizeDB=");
        stringBuilder.append(this.RemoteActionCompatParcelizer);
        stringBuilder.append(", maxBitRate=");
        stringBuilder.append(this.AudioAttributesImplBaseParcelizer);
        stringBuilder.append(", avgBitRate=");
        stringBuilder.append(this.AudioAttributesCompatParcelizer);
        stringBuilder.append(", decoderSpecificInfo=");
        stringBuilder.append(this.MediaMetadataCompat);
        stringBuilder.append(", audioSpecificInfo=");
        stringBuilder.append(this.read);
        stringBuilder.append(", configDescriptorDeadBytes=");
        byte[] deadBytes = this.RatingCompat;
        if (deadBytes == null) {
            // Absent leftover bytes print as the hex of an empty array.
            deadBytes = new byte[0];
        }
        stringBuilder.append(HexFormatter.IconCompatParcelizer(deadBytes));
        stringBuilder.append(", profileLevelIndicationDescriptors=");
        // The list is wrapped in a one-element list, so it prints with double brackets, for
        // example [[]] when empty.
        stringBuilder.append(this.MediaDescriptionCompat == null ? "null" : Arrays.asList(new List[]{this.MediaDescriptionCompat}).toString());
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
