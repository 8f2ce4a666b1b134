/*
 * Passes relayed events on to an optional target, and provides static scanners for markdown-style
 * link destinations, labels and titles, plus a helper that adds alignment-line padding to a
 * modifier. Each scanner walks a CharSequence from a start index and returns an end index, or -1
 * when the text cannot form that element. A backslash skips the next character when
 * DocumentLookup.isEscapable accepts it. The label and title scanners, and the bare-destination
 * scan, return the sequence length when input runs out.
 */
package o

class LinkDestinationParser : EventRelay.Handler {
    @JvmField
    var target: EventTarget? = null

    constructor(target: EventTarget) {
        this.target = target
    }

    constructor()

    override fun handle(listener: RelayEvent) {
        // The no-argument constructor leaves target null, so handle throws until target is set.
        target!!.accept(listener)
    }

    companion object {
        /**
         * Returns the end index of the link destination at [start], or -1 if there is none.
         * An angle-bracketed destination ends after its closing '>'.
         */
        @JvmStatic
        fun scanLinkDestination(sequence: CharSequence, start: Int): Int {
            // A start at or past the end means there is nothing to scan.
            if (start >= sequence.length) {
                return -1
            }
            var index = start
            if (sequence[index] == '<') {
                while (true) {
                    index++
                    if (index >= sequence.length) {
                        return -1
                    }
                    val ch = sequence[index]
                    // In angle form, a newline or a second '<' before the closing '>' rejects the
                    // destination, as does reaching the end.
                    if (ch == '\n' || ch == '<') {
                        return -1
                    }
                    if (ch == '>') {
                        break
                    }
                    if (ch == '\\') {
                        val next = index + 1
                        if (DocumentLookup.isEscapable(sequence, next)) {
                            // An escaped character is skipped, so an escaped '>' does not close
                            // the destination.
                            index = next
                        }
                    }
                }
                // For example, "<a>" scanned from 0 reaches '>' at 2 and returns 3.
                return index + 1
            }
            // Bare form: unescaped parentheses nest, and more than 32 open at once fails the scan.
            var simpleDepth = 0
            while (index < sequence.length) {
                val ch = sequence[index]
                if (ch == '\u0000' || ch == ' ') {
                    // A NUL or a space ends the destination. At the start index this means an
                    // empty destination, so the result is -1.
                    return if (index != start) index else -1
                }
                if (ch != '\\') {
                    if (ch != '(') {
                        if (ch != ')') {
                            // Other control characters end the destination the same way a space
                            // does.
                            if (Character.isISOControl(ch)) {
                                return if (index != start) index else -1
                            }
                        } else {
                            if (simpleDepth == 0) {
                                // An unmatched ')' ends the destination without including it:
                                // "a)b" from 0 returns 1, and ")" from 0 returns 0 rather than -1.
                                return index
                            }
                            simpleDepth--
                        }
                    } else {
                        simpleDepth++
                        if (simpleDepth > 32) {
                            return -1
                        }
                    }
                } else {
                    val next = index + 1
                    if (DocumentLookup.isEscapable(sequence, next)) {
                        index = next
                    }
                }
                index++
            }
            // Running out of input ends the destination at the sequence length, even with
            // parentheses still open.
            return sequence.length
        }

        /** Returns the index of the ']' closing a link label, or -1 if an unescaped '[' comes first. */
        @JvmStatic
        fun scanLinkLabel(sequence: CharSequence, start: Int): Int {
            // For example, "ab]" from 0 returns 2, while "a[b]" returns -1 because the '[' comes
            // first.
            var index = start
            while (index < sequence.length) {
                when (sequence[index]) {
                    '[' -> return -1
                    '\\' -> {
                        val next = index + 1
                        if (DocumentLookup.isEscapable(sequence, next)) {
                            index = next
                        }
                    }
                    ']' -> return index
                }
                index++
            }
            // Without a closing ']', the result is the sequence length, not -1.
            return sequence.length
        }

        @JvmStatic
        fun paddingFrom(modifier: CoreTextFieldColors, linkLabel: LayoutAlignmentLine, bottomPadding: Float, afterContentPadding: Float, mask: Int): CoreTextFieldColors {
            var before = bottomPadding
            var after = afterContentPadding
            // Bit 2 of mask marks before as not given and bit 4 marks after, replacing each with
            // DensityHelper.unspecified().
            if ((mask and 2) != 0) {
                before = DensityHelper.unspecified()
            }
            if ((mask and 4) != 0) {
                after = DensityHelper.unspecified()
            }
            // Inspector info is built only when InspectionSettings.isEnabled(); otherwise the
            // shared empty info is passed.
            val inspectorInfo: Function1<DebugInspector.Info, Unit> = if (InspectionSettings.isEnabled()) AlignmentLineLambda(linkLabel, before, after) else InspectionSettings.emptyInfo()
            // The padding modifier is chained after the given modifier through then, so the
            // original modifier stays first.
            return modifier.then(AlignmentPaddingModifier(linkLabel, before, after, inspectorInfo, 0.toByte()) as CoreTextFieldColors)
        }

        /**
         * Returns the index of [delimiter] closing a link title, or -1 if a title closed by ')'
         * contains an unescaped '('.
         */
        @JvmStatic
        fun scanLinkTitle(sequence: CharSequence, start: Int, delimiter: Char): Int {
            var index = start
            while (index < sequence.length) {
                val ch = sequence[index]
                // An escaped character is skipped, so an escaped delimiter does not close the
                // title.
                if (ch == '\\' && DocumentLookup.isEscapable(sequence, index + 1)) {
                    index++
                } else {
                    if (ch == delimiter) {
                        return index
                    }
                    // Only a ')'-closed title rejects an inner '('. With '"' as the delimiter, '('
                    // is plain text, so 'a(b"' from 0 returns 3.
                    if (delimiter == ')' && ch == '(') {
                        return -1
                    }
                }
                index++
            }
            // With no closing delimiter, the result is the sequence length.
            return sequence.length
        }
    }
}
