/*
 * Reads an entry's left side and then its right side through FocusReader's reader, using the
 * requester's handler.
 */
package o

class StepLambda11 internal constructor(private val `$snapRequester`: SnapRequester) : (FocusEntry) -> Unit {
    override fun invoke(it: FocusEntry) {
        FocusReader.reader.read(it.left, `$snapRequester`.handler, null)
        FocusReader.reader.read(it.right, `$snapRequester`.handler, null)
    }
}
