package o;

import java.util.LinkedList;
import java.util.List;

public final class TextLineIndexer {
    int[] lineOffsets;
    List<String> chunks;
    private int chunkSize = 20000;
    private int firstChunkSize = 50000;

    public TextLineIndexer(String str) {
        if (str != null) {
            this.chunks = new LinkedList();
            String text = str;
            int start = 0;
            while (start < text.length()) {
                int size = this.chunkSize;
                if (start == 0) {
                    size = this.firstChunkSize;
                }
                int end = start + size;
                // extend the chunk up to the next line break, or to the end of the text if there is none
                int newline = text.indexOf("\n", end);
                if (newline < 0) {
                    newline = text.length();
                }
                if (newline > end) {
                    end = newline;
                }
                // Clamps a chunk when the remaining text is shorter than the chunk size.
                if (end > text.length()) {
                    end = text.length();
                }
                this.chunks.add(text.substring(start, end));
                // Skips the newline that ends this chunk, so the next chunk starts on a fresh
                // line.
                start = end + 1;
            }
            // Only empty text leaves start at 0, and it gets one empty chunk so lineOffsets[0]
            // exists.
            if (start == 0) {
                this.chunks.add("");
            }
            this.lineOffsets = new int[this.chunks.size()];
            this.lineOffsets[0] = 0;
            for (int index = 1; index < this.chunks.size(); index++) {
                String previous = this.chunks.get(index - 1);
                int length = previous.length();
                // newlines inside the previous chunk plus one for the break between chunks
                this.lineOffsets[index] = this.lineOffsets[index - 1] + ((length - previous.replace("\n", "").length()) + 1);
            }
            return;
        }
        throw new RuntimeException("text is Null");
    }
}
