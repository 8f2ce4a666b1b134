/*
 * An immutable TransferSample: the constructor stores the duration, the byte count and the
 * description, and each getter returns its field as it was stored.
 */
package o;

/**
 * TransferSample holding its values as given.
 */
final class TransferSampleImpl extends TransferSample {
    private final long duration;
    private final long bytes;
    private final SampleDescription description;

    /**
     * Nothing is checked, so negative values or a null description are kept as given.
     */
    TransferSampleImpl(long duration, long bytes, SampleDescription description) {
        this.duration = duration;
        this.bytes = bytes;
        this.description = description;
    }

    @Override
    public SampleDescription getDescription() {
        return description;
    }

    @Override
    public long getBytes() {
        return bytes;
    }

    @Override
    public long getDuration() {
        return duration;
    }
}
