/*
 * Value holder for a recording's duration in nanoseconds, bytes written and audio statistics. It
 * equals any RecordingStats with matching getter values and is hashed from all three fields.
 */
package o;

final class RecordingStatsValue extends RecordingStats {
    private final long recordedDurationNanos;

    private final long numBytesRecorded;

    private final AudioStats audioStats;

    RecordingStatsValue(long recordedDurationNanos, long numBytesRecorded, AudioStats audioStats) {
        this.recordedDurationNanos = recordedDurationNanos;
        this.numBytesRecorded = numBytesRecorded;
        // audioStats is checked because equals and hashCode call methods on it; the two counts are
        // taken as given.
        if (audioStats == null) {
            throw new NullPointerException("Null audioStats");
        }
        this.audioStats = audioStats;
    }

    @Override
    public final long getRecordedDurationNanos() {
        return recordedDurationNanos;
    }

    @Override
    public final long getNumBytesRecorded() {
        return numBytesRecorded;
    }

    @Override
    public final AudioStats getAudioStats() {
        return audioStats;
    }

    @Override
    public final String toString() {
        return "RecordingStats{recordedDurationNanos=" + recordedDurationNanos +
                ", numBytesRecorded=" + numBytesRecorded +
                ", audioStats=" + audioStats +
                "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RecordingStats) {
            RecordingStats event = (RecordingStats) obj;
            return (recordedDurationNanos == event.getRecordedDurationNanos() && numBytesRecorded == event.getNumBytesRecorded() && audioStats.equals(event.getAudioStats()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long duration = recordedDurationNanos;
        long bytes = numBytesRecorded;
        // Each long is folded to an int by XORing its high and low words, e.g. 2^32 + 3 gives 1 ^
        // 3 = 2. The duration is mixed with 1000003 first, then bytes and audioStats are XORed in
        // after multiplications by 1000003.
        return (audioStats.hashCode() ^ ((((((int) (duration ^ (duration >>> 32))) ^
                1000003) * 1000003) ^ ((int) (bytes ^ (bytes >>> 32)))) * 1000003));
    }
}
