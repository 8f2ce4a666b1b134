package o;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "15f1483824cf4085ddca5a8529d873fc59a8ced2cbce67fb2b3dd9033ea03442")
public final class RumOkHttpUploaderV2 {
    // Default-argument bridge; a non-null marker means a super call, which is unsupported.
    public static void decrement(AndroidXFragmentLifecycleCallbacks callbacks, long amount, int mask, Object marker) {
        // With a null marker, this returns at once and does nothing else.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: decrement");
        }
    }
}
