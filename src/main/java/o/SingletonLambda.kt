/*
 * Composable body that skips its group when the changed flags and the composer both allow it, and
 * otherwise renders ScannerContent.
 */
package o

object SingletonLambda : (ComposerHandle, Int) -> Unit {

    /**
     * Example: changed = 2 or 6 gives 2 after masking with 0xb, so the group is skipped if the
     * composer is skipping; changed = 3 gives 3, so ScannerContent always renders.
     */
    override fun invoke(composer: ComposerHandle, changed: Int) {
        // Nothing changed since the last pass: skip this group.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TraceState.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                checkNotNull("com.example.android.modules.qrscanner.ComposableSingletons\$ScannerNavFragmentKt.lambda-1.<anonymous> (ScannerNavFragment.kt:143)")
            }
            ScannerContent.render(composer, 0)
        }
    }
}
