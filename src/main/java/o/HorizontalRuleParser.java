/*
 * Recognizes a horizontal rule line: indentation under four columns, then at least three of one
 * marker character ('*', '-' or '_'), optionally separated by spaces or tabs, with nothing else on
 * the line. The matcher counts each marker. On success it returns a start result that holds a new
 * HorizontalRuleParser and consumes the rest of the line. The parser's tryContinue always returns
 * null.
 */
package o;

public final class HorizontalRuleParser extends BlockParserBase {
    /**
     * Each parser owns a fresh node, so every rule line yields its own node.
     */
    private final HorizontalRuleNode node = new HorizontalRuleNode();

    @Override // o.BlockParserBase
    public final BlockNode getNode() {
        return this.node;
    }

    @Override // o.BlockParserBase
    public final ContinueResult tryContinue(LineState state) {
        return null;
    }

    public static final class HorizontalRuleMatcher extends BlockParserFactoryBase {
        @Override // o.BlockParserFactoryBase
        public final StartResult tryStart(LineState state, MatchedParser matched) {
            boolean dashRule;
            boolean underscoreRule;
            boolean starRule;
            boolean isRule;
            // lines indented by four or more columns are never rules
            if (state.getIndent() >= 4) {
                return null;
            }
            // Scanning starts at the first non-space character, so leading indentation is not
            // counted as separators.
            int nextNonSpace = state.getNextNonSpaceIndex();
            CharSequence line = state.getLine();
            int stars = 0;
            int dashes = 0;
            int underscores = 0;
            for (int index = nextNonSpace; index < line.length(); index++) {
                char charAt = line.charAt(index);
                if (charAt != '\t' && charAt != ' ') {
                    if (charAt == '*') {
                        stars++;
                    } else if (charAt == '-') {
                        dashes++;
                    } else if (charAt != '_') {
                        // any other character rules out a horizontal rule
                        return null;
                    } else {
                        underscores++;
                    }
                }
            }
            // Mixing marker kinds fails all three checks. For example, "- - -" gives dashes 3 and
            // nothing else, so it is a rule. "-*-" fails every check, and "--" has too few
            // markers.
            if (dashes < 3 || underscores != 0 || stars != 0) {
                dashRule = false;
            } else {
                dashRule = true;
            }
            if (underscores < 3 || dashes != 0 || stars != 0) {
                underscoreRule = false;
            } else {
                underscoreRule = true;
            }
            if (stars < 3 || dashes != 0 || underscores != 0) {
                starRule = false;
            } else {
                starRule = true;
            }
            if (dashRule || underscoreRule || starRule) {
                isRule = true;
            } else {
                isRule = false;
            }
            if (isRule) {
                BlockParserBase[] parsers = {new HorizontalRuleParser()};
                // Passing line.length() marks the whole line as consumed.
                return new StartResultImpl(parsers).atIndex(line.length());
            }
            return null;
        }
    }
}
