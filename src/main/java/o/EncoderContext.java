/*
 * Holds the state of one Data Matrix encoding run: the message limited to ISO-8859-1, the codeword
 * buffer being built, counters and the chosen symbol size.
 */
package o;

import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.Charset;

public final class EncoderContext {
    public int encodingMode;
    public final String message;
    public SymbolDimension minSize;
    public SymbolDimension maxSize;
    public final StringBuilder codewords;
    public int skipCount;
    public int processedCount;
    public SymbolInfo symbolInfo;
    public SymbolShapeHint shapeHint;

    public EncoderContext(String msg) {
        byte[] bytes = msg.getBytes(Charset.forName("ISO-8859-1"));
        StringBuilder sb = new StringBuilder(bytes.length);
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            char c = (char) (bytes[i] & 0xff);
            // The encoder writes '?' for characters it cannot map. A '?' byte where the input
            // holds some other character therefore means the message cannot be represented.
            if (c == '?' && msg.charAt(i) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            sb.append(c);
        }
        this.message = sb.toString();
        this.shapeHint = SymbolShapeHint.FORCE_NONE;
        this.codewords = new StringBuilder(msg.length());
        this.encodingMode = -1;
    }

    public final void updateCapacity(int requiredCapacity) {
        // Looks up a new symbol only when none is chosen yet or the current one is too small. A
        // symbol that is already large enough is kept.
        if (symbolInfo == null || requiredCapacity > symbolInfo.capacity) {
            symbolInfo = SymbolInfo.lookup(requiredCapacity, shapeHint, maxSize, minSize);
        }
    }
}
