/*
 * Renders a table body's rows, then resets the shared row counter to zero so striping in the next
 * table starts over.
 */
package o;

final class TableBodyRenderer implements MarkdownVisitor.NodeVisitor {
    private TablePlugin.TableState state;

    TableBodyRenderer(TablePlugin.TableState tableState) {
        this.state = tableState;
    }

    @Override
    public final void visit(MarkdownVisitor visitor, MarkdownNode node) {
        visitor.visitChildren((TableBodyNode) node);
        this.state.rowIndex = 0;
    }
}
