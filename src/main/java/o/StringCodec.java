/*
 * Converts between strings and UTF-8 or ASCII bytes, turning an unsupported encoding into a
 * RuntimeException. Buffer decoding uses a strict UTF-8 decoder and turns any coding failure into
 * an InvalidDataException with code 1007.
 */
package o;

import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public final class StringCodec {
    /**
     * REPORT makes malformed or unmappable bytes throw a CharacterCodingException instead of being
     * replaced or skipped.
     */
    private static CodingErrorAction errorAction = CodingErrorAction.REPORT;

    public static byte[] toUtf8Bytes(String str) {
        try {
            return str.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] toAsciiBytes(String str) {
        try {
            return str.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String fromAsciiBytes(byte[] bArr, int i) {
        try {
            // Only the first i bytes, from index 0, are decoded; i must not exceed the array
            // length.
            return new String(bArr, 0, i, "ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String decodeUtf8(ByteBuffer byteBuffer) throws InvalidDataException {
        CharsetDecoder onMalformedInput = Charset.forName("UTF8").newDecoder().onMalformedInput(errorAction);
        onMalformedInput.onUnmappableCharacter(errorAction);
        try {
            // Marking before decoding and resetting after it restores the buffer's position, so
            // the caller can read the same bytes again; if decoding throws, the reset does not
            // run.
            byteBuffer.mark();
            String builder = onMalformedInput.decode(byteBuffer).toString();
            byteBuffer.reset();
            return builder;
        } catch (CharacterCodingException e) {
            throw new InvalidDataException(1007, e);
        }
    }
}
