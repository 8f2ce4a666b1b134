/*
 * Immutable value holding how long to wait before the next request; it compares equal to any
 * BaseLogResponse with the same wait.
 */
package app;

final class LogResponse extends BaseLogResponse {
    private final long nextRequestWaitMillis;

    LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public final String toString() {
        return new StringBuilder("LogResponse{nextRequestWaitMillis=").append(this.nextRequestWaitMillis).append("}").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseLogResponse) {
            // Compares through getNextRequestWaitMillis, so a different BaseLogResponse subclass
            // with the same wait counts as equal.
            if (this.nextRequestWaitMillis == ((BaseLogResponse) obj).getNextRequestWaitMillis()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.nextRequestWaitMillis;
        // XORs the long's high and low halves into an int, then XORs that with 1000003; for
        // example, a wait of 5 gives 1000006.
        return 1000003 ^ ((int) (j ^ (j >>> 32)));
    }
}
