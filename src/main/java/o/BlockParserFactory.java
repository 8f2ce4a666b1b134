/*
 * Extension point whose tryStart examines parser state and matched parser.
 */
package o;

public abstract class BlockParserFactory {
    public abstract AndroidSpanLogsHandler tryStart(ParserState parserState, toMilliseconds matchedBlockParser);
}
