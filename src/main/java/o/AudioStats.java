/*
 * Immutable value pairing an integer audio state with an optional error cause, with equality,
 * hashing and a text form built from both fields. Equality accepts any BaseAudioStats and compares
 * through its getters, so an instance of another subclass with the same values also counts as
 * equal.
 */
package o;

final class AudioStats extends BaseAudioStats {
    private final int audioState;
    private final Throwable errorCause;

    @Override
    public final int getAudioState() {
        return this.audioState;
    }

    @Override
    public final Throwable getErrorCause() {
        return this.errorCause;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("AudioStats{audioState=");
        stringBuilder.append(this.audioState);
        stringBuilder.append(", errorCause=");
        stringBuilder.append(this.errorCause);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseAudioStats) {
            BaseAudioStats other = (BaseAudioStats) obj;
            if (this.audioState == other.getAudioState()) {
                Throwable th = this.errorCause;
                // A null cause matches only another null cause; otherwise Throwable.equals
                // decides, and Throwable inherits identity equality from Object.
                if (th == null) {
                    if (other.getErrorCause() == null) {
                        return z;
                    }
                } else if (th.equals(other.getErrorCause())) {
                    return z;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixing the state with the prime 1000003 and XOR-ing in the cause's hash (0 when null)
        // keeps hashes consistent with equals.
        int i = (this.audioState ^ 1000003) * 1000003;
        Throwable th = this.errorCause;
        return i ^ (th == null ? 0 : th.hashCode());
    }

    AudioStats(int audioState, Throwable errorCause) {
        this.audioState = audioState;
        this.errorCause = errorCause;
    }
}
