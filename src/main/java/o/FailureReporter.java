/*
 * Logs a failed message send under the view tag, with the throwable's message in the text and the
 * throwable attached.
 */
package o;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "15f1483824cf4085ddca5a8529d873fc59a8ced2cbce67fb2b3dd9033ea03442")
public final class FailureReporter {

    public static void reportFailure(Throwable th) {
        ErrorLogger.log(LogTargets.Values.viewTag, "Failed to send the message: " + th.getMessage(), th);
    }

}
