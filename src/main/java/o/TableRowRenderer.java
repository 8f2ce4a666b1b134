/*
 * Passes each table row to TableState.visitRow, which renders its cells and turns them into a
 * single TableRowSpan.
 */
package o;

final class TableRowRenderer implements MarkdownVisitor.NodeVisitor {
    private TablePlugin.TableState state;

    TableRowRenderer(TablePlugin.TableState tableState) {
        this.state = tableState;
    }

    @Override
    public final void visit(MarkdownVisitor visitor, MarkdownNode node) {
        TableRowNode tableRow = (TableRowNode) node;
        TablePlugin.TableState.visitRow(this.state, visitor, tableRow);
    }
}
