/*
 * Encodes a string as an Aztec barcode and scales the result into a bit matrix of at least the
 * requested size. encode reads the character set, error-correction and layer hints from the
 * optional map and falls back to defaults when the map or a hint is absent. It rejects any format
 * other than AZTEC, then passes the string's bytes to AztecEncoder. renderResult enlarges the
 * encoder's matrix by a whole-number factor and centres it.
 */
package o;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import java.nio.charset.Charset;
import java.util.Map;

public final class AztecWriter implements BarcodeWriter
{
    private static final Charset ISO_8859_1;
    
    static {
        ISO_8859_1 = Charset.forName("ISO-8859-1");
    }
    
    @Override
    public final BitMatrix encode(final String s, final BarcodeFormat barcodeFormat, final int n, final int n2, final Map<EncodeHintType, ?> map) {
        String s2;
        if (map == null) {
            s2 = null;
        }
        else {
            s2 = (String)map.get(EncodeHintType.CHARACTER_SET);
        }
        Number value;
        if (map == null) {
            value = null;
        }
        else {
            value = (Number)map.get(EncodeHintType.ERROR_CORRECTION);
        }
        Number value2;
        if (map == null) {
            value2 = null;
        }
        else {
            value2 = (Number)map.get(EncodeHintType.AZTEC_LAYERS);
        }
        // With no character-set hint the text is converted to bytes as ISO-8859-1.
        final Charset charset = (s2 == null) ? AztecWriter.ISO_8859_1 : Charset.forName(s2);
        int intValue;
        if (value == null) {
            // The error-correction hint defaults to 33 and the layer hint to 0; both are passed
            // unchanged to AztecEncoder.encode.
            intValue = 33;
        }
        else {
            intValue = value.intValue();
        }
        int intValue2;
        if (value2 == null) {
            intValue2 = 0;
        }
        else {
            intValue2 = value2.intValue();
        }
        // The hints are read before this check, so a bad charset name fails here first even for a
        // wrong format.
        if (barcodeFormat != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + barcodeFormat);
        }
        return renderResult(AztecEncoder.encode(s.getBytes(charset), intValue, intValue2).matrix, n, n2);
    }
    
    private static BitMatrix renderResult(final BitMatrix bitMatrix, final int n, final int n2) {
        if (bitMatrix == null) {
            throw new IllegalStateException();
        }
        final int width = bitMatrix.width;
        final int height = bitMatrix.height;
        final int n3 = Math.max(n, width);
        final int n4 = Math.max(n2, height);
        // Output is never smaller than the code, and the scale is the largest whole factor that
        // fits both sides; e.g. a 21x21 code at 100x100 gives min = 4 and offsets (100 - 84) / 2 =
        // 8.
        final int min = Math.min(n3 / width, n4 / height);
        final int n5 = (n3 - width * min) / 2;
        final int n6 = (n4 - height * min) / 2;
        final BitMatrix bitMatrix2 = new BitMatrix(n3, n4);
        int n7 = 0;
        int i = n6;
        while (n7 < height) {
            for (int j = n5, n8 = 0; n8 < width; ++n8, j += min) {
                if (bitMatrix.get(n8, n7)) {
                    // Each set module becomes a filled min x min square at its scaled, offset
                    // position; unset modules stay clear.
                    bitMatrix2.setRegion(j, i, min, min);
                }
            }
            ++n7;
            i += min;
        }
        return bitMatrix2;
    }
}
