/*
 * A stateless singleton that reads an entry's left side into the entry's own extra target.
 */
package o

object StepLambda13 : (FocusEntry) -> Unit {
    override fun invoke(it: FocusEntry) {
        FocusReader.reader.read(it.left, it.extra.target, null)
    }
}
