/*
 * Parses Markdown text into a block tree one line at a time, using the commonmark library's link
 * reference definition parser. parseLine first lets each open parser above the root claim the line
 * in stack order. It then asks the factories for new blocks under the deepest matched parser,
 * closes the parsers that did not match, and hands the rest of the line to the deepest open
 * parser. A shared cursor is moved by findNextNonSpace, setNewIndex, setNewColumn and advance,
 * with tabs counted to the next multiple of four columns. When a TracingInterceptor parser is
 * closed or replaced, its link reference definitions are moved into the tree in front of its block
 * and recorded by label.
 */
package o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.commonmark.internal.LinkReferenceDefinitionParser;

public final class DocumentParser implements ParserState {
    /**
     * Core block classes in a fixed insertion order; combineFactories walks them in this order
     * when given this set.
     */
    private static final Set<Class<? extends interceptAndTrace>> CORE_BLOCK_TYPES;
    /**
     * Maps each core block class to the factory that starts it; it is read only after the static
     * block.
     */
    private static final Map<Class<? extends interceptAndTrace>, BlockParserFactory> CORE_FACTORIES;
    private boolean blank;
    /**
     * True when column points into the middle of a tab that was only partly consumed; addLine then
     * pads the rest of that tab with spaces.
     */
    private boolean columnIsInTab;
    private CharSequence line;
    /**
     * index is a character offset into line and column is the visual column with tabs expanded;
     * both restart at 0 for each line.
     */
    private int index = 0;
    private int column = 0;
    /**
     * Set by findNextNonSpace from the current index and column; indent is the column distance to
     * the first non-space character.
     */
    private int nextNonSpace = 0;
    private int nextNonSpaceColumn = 0;
    private int indent = 0;
    /**
     * Definitions by label in insertion order; for a repeated label only the first definition is
     * stored.
     */
    public final Map<String, DdSpanToSpanEventMapper> definitions = new LinkedHashMap();
    /**
     * Stack of open parsers, from the root document parser at index 0 to the deepest parser at the
     * end.
     */
    public List<extractError> activeBlockParsers = new ArrayList();
    /**
     * Every parser added during parsing, in order; a parser removed by replaceActiveBlockParser is
     * dropped from here as well.
     */
    public Set<extractError> allBlockParsers = new LinkedHashSet();
    private final List<BlockParserFactory> blockParserFactories;
    public final sanitizeUserAttributes inlineParserFactory;
    public final List<traceId> delimiterProcessors;
    public final buildSpan documentBlockParser;

    static {
        Class[] clsArr = {updateRequest.class, HeadingBlock.class, FencedCodeBlock.class, incrementTraceCount.class, sanitizeKeys.class, resolveMeta.class, TraceWriter.class};
        CORE_BLOCK_TYPES = new LinkedHashSet(Arrays.asList(clsArr));
        HashMap hashMap = new HashMap();
        hashMap.put(updateRequest.class, new AndroidTracer.Factory());
        hashMap.put(HeadingBlock.class, new HeadingParser.Factory());
        hashMap.put(FencedCodeBlock.class, new withRumContext.Factory());
        hashMap.put(incrementTraceCount.class, new HtmlBlockParser.Factory());
        hashMap.put(sanitizeKeys.class, new HorizontalRuleParser.Factory());
        hashMap.put(resolveMeta.class, new ListBlockParser.Factory());
        hashMap.put(TraceWriter.class, new setPartialFlushThreshold.Factory());
        CORE_FACTORIES = Collections.unmodifiableMap(hashMap);
    }

    public DocumentParser(List<BlockParserFactory> list, sanitizeUserAttributes inlineParserFactory, List<traceId> list2) {
        this.blockParserFactories = list;
        this.inlineParserFactory = inlineParserFactory;
        this.delimiterProcessors = list2;
        buildSpan documentParser = new buildSpan();
        this.documentBlockParser = documentParser;
        // The root parser sits at the bottom of the stack, which is why parseLine's continuation
        // loop starts at index 1.
        this.activeBlockParsers.add(documentParser);
        this.allBlockParsers.add(documentParser);
    }

    public static Set<Class<? extends interceptAndTrace>> coreBlockTypes() {
        return CORE_BLOCK_TYPES;
    }

    /**
     * Custom factories come first, so findBlockStart, which stops at the first factory that starts
     * a block, prefers them over the core ones.
     */
    public static List<BlockParserFactory> combineFactories(List<BlockParserFactory> list, Set<Class<? extends interceptAndTrace>> set) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(list);
        for (Class<? extends interceptAndTrace> cls : set) {
            arrayList.add(CORE_FACTORIES.get(cls));
        }
        return arrayList;
    }

    @Override
    public final CharSequence getLine() {
        return this.line;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final int getNextNonSpaceIndex() {
        return this.nextNonSpace;
    }

    @Override
    public final int getColumn() {
        return this.column;
    }

    @Override
    public final int getIndent() {
        return this.indent;
    }

    @Override
    public final boolean isBlank() {
        return this.blank;
    }

    @Override
    public final extractError getActiveBlockParser() {
        List<extractError> list = this.activeBlockParsers;
        // The deepest open parser, at the top of the stack.
        return list.get(list.size() - 1);
    }

    /**
     * Processes one line in three phases: continuation of open parsers, new block starts, then
     * adding the remaining text. Example: with stack [root, A, B, C], if A and B continue but C
     * does not, i ends at 3, C is unmatched and B becomes activeParser.
     */
    public final void parseLine(CharSequence charSequence) {
        this.line = MutatePriority.prepareLine(charSequence);
        this.index = 0;
        this.column = 0;
        this.columnIsInTab = false;
        // Counts matched parsers including the root, which is never asked to continue.
        int i = 1;
        List<extractError> list = this.activeBlockParsers;
        List subList = list.subList(1, list.size());
        Iterator iterator = subList.iterator();
        while (iterator.hasNext()) {
            extractError blockParser = (extractError) iterator.next();
            // Recomputed before each parser because the previous continuation may have moved the
            // cursor.
            findNextNonSpace();
            ParseAction action = blockParser.tryContinue(this);
            // Any other result, including null, ends matching; the remaining parsers become
            // unmatched.
            if (!(action instanceof ContinueAction)) {
                break;
            }
            ContinueAction continueAction = (ContinueAction) action;
            if (continueAction.finalizeBlock) {
                // Closing this parser consumes the line; returning at once also keeps the subList
                // iterator from being used after the stack changes.
                finalizeParser(blockParser);
                return;
            }
            // A value of -1 means unset; newIndex wins when both are set.
            if (continueAction.newIndex != -1) {
                setNewIndex(continueAction.newIndex);
            } else if (continueAction.newColumn != -1) {
                setNewColumn(continueAction.newColumn);
            }
            i++;
        }
        List<extractError> list2 = this.activeBlockParsers;
        // Copied because finalizeParser removes entries from activeBlockParsers, which would
        // invalidate a subList view.
        ArrayList unmatched = new ArrayList(list2.subList(i, list2.size()));
        extractError activeParser = this.activeBlockParsers.get(i - 1);
        boolean allClosed = unmatched.isEmpty();
        // New blocks are looked for only under a container parser or one whose block is a
        // sanitizeMetrics.
        boolean tryBlockStarts = activeParser.getBlock() instanceof sanitizeMetrics ? true : activeParser.isContainer();
        while (true) {
            if (!tryBlockStarts) {
                break;
            }
            findNextNonSpace();
            // A blank line, or a line indented under 4 columns that starts with a letter, is not
            // offered to the factories; blank is tested first, so codePointAt is only reached with
            // nextNonSpace inside the line.
            if (this.blank || (this.indent < 4 && Character.isLetter(Character.codePointAt(this.line, this.nextNonSpace)))) {
                setNewIndex(this.nextNonSpace);
                break;
            }
            DatadogTree blockStart = findBlockStart(activeParser);
            if (blockStart != null) {
                // Unmatched parsers are closed, deepest first, only once a new block really
                // starts, and at most once per line.
                if (!allClosed) {
                    finalizeParsers(unmatched);
                    allClosed = true;
                }
                if (blockStart.newIndex != -1) {
                    setNewIndex(blockStart.newIndex);
                } else if (blockStart.newColumn != -1) {
                    setNewColumn(blockStart.newColumn);
                }
                // Drops the deepest open parser and its block before the new parsers are added.
                if (blockStart.replaceActiveBlockParser) {
                    replaceActiveBlockParser();
                }
                // Each new parser nests inside the one before it; tryBlockStarts follows the last
                // one, so a non-container parser ends the loop.
                for (extractError newParser : blockStart.blockParsers) {
                    activeParser = addChild(newParser);
                    tryBlockStarts = newParser.isContainer();
                }
            } else {
                // No factory started a block, so the cursor moves to the first non-space character
                // and the loop ends.
                setNewIndex(this.nextNonSpace);
                break;
            }
        }
        // Lazy continuation: an unmatched paragraph keeps the line instead of being closed.
        if (!allClosed && !this.blank) {
            List<extractError> list3 = this.activeBlockParsers;
            // This is still the deepest unmatched parser, since no block start was found and
            // nothing has been finalized.
            if (list3.get(list3.size() - 1).canHaveLazyContinuationLines()) {
                addLine();
                return;
            }
        }
        if (!allClosed) {
            finalizeParsers(unmatched);
        }
        // A non-container active parser takes the rest of the line; a container gets a new
        // TracingInterceptor child for non-blank text, and a blank line adds nothing.
        if (!activeParser.isContainer()) {
            addLine();
        } else if (!this.blank) {
            addChild(new TracingInterceptor());
            addLine();
        }
    }

    /**
     * Scans from the current index and column without moving them. Example: at column 0 on the
     * line "\t  x", the tab reaches column 4 and the spaces column 6, so nextNonSpace is 3,
     * nextNonSpaceColumn is 6 and indent is 6.
     */
    private void findNextNonSpace() {
        int i = this.index;
        int i2 = this.column;
        this.blank = true;
        int length = this.line.length();
        while (true) {
            if (i >= length) {
                break;
            }
            char charAt = this.line.charAt(i);
            if (charAt == '\t') {
                i++;
                // A tab advances to the next multiple of 4 columns.
                i2 += 4 - (i2 % 4);
            } else if (charAt != ' ') {
                this.blank = false;
                break;
            } else {
                i++;
                i2++;
            }
        }
        this.nextNonSpace = i;
        this.nextNonSpaceColumn = i2;
        this.indent = i2 - this.column;
    }

    /**
     * Moves the cursor to character index i. If i is at or past the measured first non-space, it
     * jumps there first, then advances one character at a time, stopping early at the end of the
     * line. Expects findNextNonSpace to have run for the current position, and clears
     * columnIsInTab.
     */
    private void setNewIndex(int i) {
        int i2 = this.nextNonSpace;
        if (i >= i2) {
            this.index = i2;
            this.column = this.nextNonSpaceColumn;
        }
        int length = this.line.length();
        while (true) {
            int i3 = this.index;
            if (i3 < i && i3 != length) {
                advance();
            } else {
                this.columnIsInTab = false;
                return;
            }
        }
    }

    /**
     * Moves the cursor to visual column i in the same way. Example: at column 0 on "\tx" with
     * target 2, advancing over the tab gives column 4, so the cursor steps back to index 0 and
     * column 2 with columnIsInTab set.
     */
    private void setNewColumn(int i) {
        int i2 = this.nextNonSpaceColumn;
        if (i >= i2) {
            this.index = this.nextNonSpace;
            this.column = i2;
        }
        int length = this.line.length();
        while (true) {
            int i3 = this.column;
            if (i3 < i && this.index != length) {
                advance();
            } else {
                // The target column lies inside a tab: step back onto the tab and remember that it is partly used.
                if (i3 > i) {
                    this.index--;
                    this.column = i;
                    this.columnIsInTab = true;
                    return;
                }
                this.columnIsInTab = false;
                return;
            }
        }
    }

    /**
     * Steps one character; a tab moves column to the next multiple of 4. Callers stop at the end
     * of the line, since charAt would throw there.
     */
    private void advance() {
        if (this.line.charAt(this.index) == '\t') {
            this.index++;
            int i = this.column;
            this.column = i + (4 - (i % 4));
            return;
        }
        this.index++;
        this.column++;
    }

    /**
     * Passes the rest of the line to the deepest parser. Continuing the setNewColumn example,
     * index 0 and column 2 inside a tab give 4 - 2 = 2 spaces followed by "x".
     */
    private void addLine() {
        CharSequence content;
        if (this.columnIsInTab) {
            // Replace the rest of the partly consumed tab with spaces.
            int i = this.index;
            CharSequence currentLine = this.line;
            CharSequence subSequence = currentLine.subSequence(i + 1, currentLine.length());
            int i2 = 4 - (this.column % 4);
            StringBuilder sb = new StringBuilder(subSequence.length() + i2);
            for (int i3 = 0; i3 < i2; i3++) {
                sb.append(' ');
            }
            sb.append(subSequence);
            content = sb.toString();
        } else {
            CharSequence currentLine = this.line;
            content = currentLine.subSequence(this.index, currentLine.length());
        }
        List<extractError> list = this.activeBlockParsers;
        list.get(list.size() - 1).addLine(content);
    }

    /**
     * Asks the factories in list order and returns the first DatadogTree result; any other result
     * is skipped, and null means no block starts here.
     */
    private DatadogTree findBlockStart(extractError blockParser) {
        MatchedBlockParserImpl matchedBlockParser = new MatchedBlockParserImpl(blockParser);
        for (BlockParserFactory blockParserFactory : this.blockParserFactories) {
            AndroidSpanLogsHandler result = blockParserFactory.tryStart(this, matchedBlockParser);
            if (result instanceof DatadogTree) {
                return (DatadogTree) result;
            }
        }
        return null;
    }

    /**
     * Pops the parser only when it is on top of the stack, takes its definitions out before
     * closing, then calls closeBlock.
     */
    private void finalizeParser(extractError blockParser) {
        List<extractError> list = this.activeBlockParsers;
        if (list.get(list.size() - 1) == blockParser) {
            List<extractError> list2 = this.activeBlockParsers;
            list2.remove(list2.size() - 1);
        }
        if (blockParser instanceof TracingInterceptor) {
            addDefinitionsFrom((TracingInterceptor) blockParser);
        }
        blockParser.closeBlock();
    }

    /**
     * Parses the held text with read, then splices each definition node in front of the block.
     * Example: parent children [A, P] become [A, D, P]; if P was the first child, D becomes the
     * parent's firstChild.
     */
    private void addDefinitionsFrom(TracingInterceptor tracingInterceptor) {
        LinkReferenceDefinitionParser linkReferenceDefinitionParser = tracingInterceptor.definitionParser;
        linkReferenceDefinitionParser.read();
        for (DdSpanToSpanEventMapper definition : linkReferenceDefinitionParser.write) {
            start block = tracingInterceptor.block;
            // Move the definition in front of the paragraph block.
            definition.unlink();
            definition.prev = block.prev;
            start previous = block.prev;
            if (previous != null) {
                previous.next = definition;
            }
            definition.next = block;
            block.prev = definition;
            start parent = block.parent;
            definition.parent = parent;
            if (definition.prev == null) {
                parent.firstChild = definition;
            }
            // A repeated label still gets its node in the tree, but the map keeps the first one.
            String label = definition.label;
            if (!this.definitions.containsKey(label)) {
                this.definitions.put(label, definition);
            }
        }
    }

    /**
     * Closes open parsers from the top until one can contain the new block, then appends the block
     * to that parser's block and pushes the new parser.
     */
    private <T extends extractError> T addChild(T t) {
        while (!this.activeBlockParsers.get(this.activeBlockParsers.size() - 1).canContain(t.getBlock())) {
            List<extractError> list = this.activeBlockParsers;
            finalizeParser(list.get(list.size() - 1));
        }
        List<extractError> list2 = this.activeBlockParsers;
        list2.get(list2.size() - 1).getBlock().appendChild(t.getBlock());
        this.activeBlockParsers.add(t);
        this.allBlockParsers.add(t);
        return t;
    }

    /**
     * Removes the top parser from both collections and unlinks its block without calling
     * closeBlock. Its definitions are moved in front of the block before the unlink, so they stay
     * in the tree.
     */
    private void replaceActiveBlockParser() {
        List<extractError> list = this.activeBlockParsers;
        extractError blockParser = list.get(list.size() - 1);
        List<extractError> list2 = this.activeBlockParsers;
        list2.remove(list2.size() - 1);
        this.allBlockParsers.remove(blockParser);
        if (blockParser instanceof TracingInterceptor) {
            addDefinitionsFrom((TracingInterceptor) blockParser);
        }
        blockParser.getBlock().unlink();
    }

    /**
     * Closes the given parsers from last to first, so for a tail of the stack each one is on top
     * when finalizeParser pops it.
     */
    public final void finalizeParsers(List<extractError> list) {
        for (int size = list.size() - 1; size >= 0; size--) {
            finalizeParser(list.get(size));
        }
    }

    /**
     * Gives factories the parser matched on this line and any text it has gathered.
     */
    static final class MatchedBlockParserImpl implements toMilliseconds {
        private final extractError matchedBlockParser;

        public MatchedBlockParserImpl(extractError blockParser) {
            this.matchedBlockParser = blockParser;
        }

        @Override
        public final CharSequence getParagraphContent() {
            extractError blockParser = this.matchedBlockParser;
            if (blockParser instanceof TracingInterceptor) {
                CharSequence charSequence = ((TracingInterceptor) blockParser).definitionParser.RemoteActionCompatParcelizer;
                if (charSequence.length() == 0) {
                    return null;
                }
                return charSequence;
            }
            return null;
        }

        @Override
        public final extractError getMatchedBlockParser() {
            return this.matchedBlockParser;
        }
    }
}
