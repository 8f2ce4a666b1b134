/*
 * Reads an entry's left side, passing the captured handle directly as the target.
 */
package o

class StepLambda15 internal constructor(private val `$snapRequester`: FocusRequesterTarget.Handle) : (FocusEntry) -> Unit {
    override fun invoke(it: FocusEntry) {
        FocusReader.reader.read(it.left, `$snapRequester`, null)
    }
}
