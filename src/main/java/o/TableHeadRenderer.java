/*
 * Passes the table head to TableState.visitRow, which renders its children and builds a row span
 * only if cells are still pending.
 */
package o;

final class TableHeadRenderer implements MarkdownVisitor.NodeVisitor {
    private TablePlugin.TableState state;

    TableHeadRenderer(TablePlugin.TableState tableState) {
        this.state = tableState;
    }

    @Override
    public final void visit(MarkdownVisitor visitor, MarkdownNode node) {
        TableHeadNode tableHead = (TableHeadNode) node;
        TablePlugin.TableState.visitRow(this.state, visitor, tableHead);
    }
}
