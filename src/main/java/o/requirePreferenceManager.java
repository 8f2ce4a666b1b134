/*
 * Decides whether to keep a span from its trace id and a fixed sample rate alone, so every span of
 * one trace gets the same answer.
 */
package o;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class requirePreferenceManager implements getCallbackFragment {
    private static final BigInteger MULTIPLIER = new BigInteger("1111111111111111111");
    private static final BigDecimal MAX_TRACE_ID = new BigDecimal(CheckBoxPreference.TRACE_ID_MAX);
    private static final BigInteger UPPER_BOUND = new BigInteger("2").pow(64);
    private final double sampleRate;
    /**
     * The sample rate times the maximum trace id gives the cut-off for kept traces.
     */
    private final BigInteger threshold;

    public requirePreferenceManager(double d) {
        this.sampleRate = d;
        this.threshold = new BigDecimal(d).multiply(MAX_TRACE_ID).toBigInteger();
    }

    @Override
    public final boolean sample(StoreRealActor$1 span) {
        double d = this.sampleRate;
        // Rate 1 keeps all spans and rate 0 drops all. Otherwise the trace id times MULTIPLIER,
        // modulo 2^64, must fall below threshold; rate 0.25 keeps products under a quarter of
        // MAX_TRACE_ID.
        return d == 1.0d || d != 0.0d && span.context.traceId.multiply(MULTIPLIER).mod(UPPER_BOUND).compareTo(this.threshold) < 0;
    }

    @Override
    public final double getSampleRate() {
        return this.sampleRate;
    }
}
