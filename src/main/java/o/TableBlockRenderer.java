/*
 * Starts a table block on a fresh line, renders its children, then covers everything they wrote
 * with one TableBlockSpan before closing the block.
 */
package o;

final class TableBlockRenderer implements MarkdownVisitor.NodeVisitor {
    @Override
    public final void visit(MarkdownVisitor visitor, MarkdownNode node) {
        TableBlockNode tableBlock = (TableBlockNode) node;
        visitor.ensureNewLine();
        int start = visitor.length();
        visitor.visitChildren(tableBlock);
        visitor.setSpans(start, new TableBlockSpan());
        visitor.blockEnd(tableBlock);
    }
}
