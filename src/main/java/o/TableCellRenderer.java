/*
 * Renders one table cell into the shared table state. The cell's content is rendered, taken back
 * out of the builder and queued with its alignment, so the enclosing row can draw it.
 */
package o;

import java.util.ArrayList;
import java.util.List;

import org.commonmark.ext.gfm.tables.TableCell;

final class TableCellRenderer implements MarkdownVisitor.NodeVisitor {
    private TablePlugin.TableState state;

    TableCellRenderer(TablePlugin.TableState tableState) {
        this.state = tableState;
    }

    @Override
    public final void visit(MarkdownVisitor visitor, MarkdownNode node) {
        TableCell tableCell = (TableCell) node;
        int start = visitor.length();
        visitor.visitChildren(tableCell);
        List<TableRowSpan.Cell> list = this.state.cells;
        // The list is created on a row's first cell; visitRow sets it back to null once it has
        // built the row.
        if (list == null) {
            this.state.cells = new ArrayList(2);
        }
        // Alignment codes: 0 for left or no alignment, 1 for center, 2 for right.
        int alignment = 0;
        TableCell.Alignment cellAlignment = tableCell.alignment;
        if (cellAlignment != null) {
            switch (cellAlignment) {
                case CENTER:
                    alignment = 1;
                    break;
                case RIGHT:
                    alignment = 2;
                    break;
                default:
                    alignment = 0;
                    break;
            }
        }
        // The text written since start is taken from the builder with removeFrom, so it appears
        // only inside the row span and not as plain text.
        this.state.cells.add(new TableRowSpan.Cell(alignment, visitor.builder().removeFrom(start)));
        // The flag is overwritten by every cell, so a row takes the header flag of its last cell.
        this.state.header = tableCell.header;
    }
}
