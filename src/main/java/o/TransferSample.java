/*
 * Abstract value for one transfer measurement, built through of(), which rejects negative duration
 * or bytes; zero passes both checks, and duration is checked first, so of(-1, -5, d) reports
 * duration.
 */
package o;

public abstract class TransferSample {
    public abstract SampleDescription getDescription();

    public static TransferSample of(long duration, long bytes, SampleDescription description) {
        if (duration >= 0) {
            if (bytes >= 0) {
                return new TransferSampleImpl(duration, bytes, description);
            }
            throw new IllegalArgumentException("bytes must be positive value.");
        }
        throw new IllegalArgumentException("duration must be positive value.");
    }

    public abstract long getBytes();

    public abstract long getDuration();

    TransferSample() {
    }
}
