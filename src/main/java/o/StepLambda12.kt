/*
 * Reads only an entry's left side through the captured requester's handler.
 */
package o

class StepLambda12 internal constructor(private val `$snapRequester`: SnapRequester) : (FocusEntry) -> Unit {
    override fun invoke(it: FocusEntry) {
        FocusReader.reader.read(it.left, `$snapRequester`.handler, null)
    }
}
