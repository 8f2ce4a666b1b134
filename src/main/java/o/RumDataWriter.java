/*
 * Lazily creates one shared RumContext$Companion, a TimeKt built from the first caller's
 * timestamp, under the class lock; later arguments are ignored.
 */
package o;

public class RumDataWriter {
    private static RumContext$Companion instance;

    private RumDataWriter() {
    }

    public static RumContext$Companion getInstance(getTimestamp timestamp) {
        RumContext$Companion result;
        synchronized (RumDataWriter.class) {
            if (instance == null) {
                instance = new TimeKt(timestamp);
            }
            result = instance;
        }
        return result;
    }
}
