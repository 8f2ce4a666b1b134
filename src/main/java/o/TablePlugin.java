/*
 * Adds GFM table support to the markdown pipeline: it registers the tables parser extension and
 * binds a renderer to each table node type, all sharing one TableState. Cell renderers queue cells
 * in that state, and visitRow turns them into one TableRowSpan per row. beforeRender clears the
 * state for each render. Around setting text on a TextView, the plugin unschedules old row work
 * and then gives every row span an invalidator tied to that view.
 */
package o;

import android.text.Spanned;
import android.widget.TextView;

import com.lpl.lpleventsv2.R;

import java.util.Collections;
import java.util.List;

import org.commonmark.ext.gfm.tables.TableCell;

public final class TablePlugin extends MarkdownPlugin {
    private final TableState state;

    /**
     * Shared by all renderers: cells holds the current row's pending cells, null between rows;
     * header is the last cell's flag; rowIndex counts body rows for striping.
     */
    static final class TableState {
        List<TableRowSpan.Cell> cells;
        boolean header;
        final TableTheme theme;

        TableState(TableTheme tableTheme) {
            this.theme = tableTheme;
        }

        int rowIndex;

        /**
         * Renders the row's children, which fill state.cells, then writes one placeholder
         * character carrying a TableRowSpan for those cells.
         */
        static void visitRow(TableState state, MarkdownVisitor visitor, MarkdownNode node) {
            int start = visitor.length();
            visitor.visitChildren(node);
            if (state.cells != null) {
                boolean z;
                SpannableTextBuilder builder = visitor.builder();
                int length = builder.length();
                // A row must start on its own line, so a newline is forced when the builder has
                // text not ending in one; z records that.
                if (length > 0 && '\n' != builder.charAt(length - 1)) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    visitor.forceNewLine();
                }
                // the row span is attached to a single non-breaking space
                builder.text.append('\u00a0');
                // Odd indices are striped, so body rows 0, 1 and 2 give false, true, false.
                TableRowSpan rowSpan = new TableRowSpan(state.theme, state.cells, state.header, state.rowIndex % 2 == 1);
                // A header row resets the counter, so the first body row after it gets index 0 and
                // is not striped.
                state.rowIndex = !state.header ? state.rowIndex + 1 : 0;
                // When a newline was forced, the span starts one character later so it does not
                // cover that newline.
                visitor.setSpans(z ? start + 1 : start, rowSpan);
                // Clearing the cells lets the next row start a fresh list and stops an enclosing
                // visitRow call from building the same row twice.
                state.cells = null;
            }
        }
    }

    @Override
    public final void configureParser(MarkdownParser.Builder builder) {
        builder.extensions(Collections.singleton(new TableExtension()));
    }

    @Override
    public final void configureVisitor(MarkdownVisitor.Builder builder) {
        TableState tableState = this.state;
        builder.on(TableBlockNode.class, new TableBlockRenderer()).on(TableBodyNode.class, new TableBodyRenderer(tableState)).on(TableRowNode.class, new TableRowRenderer(tableState)).on(TableHeadNode.class, new TableHeadRenderer(tableState)).on(TableCell.class, new TableCellRenderer(tableState));
    }

    @Override
    public final void beforeRender() {
        TableState tableState = this.state;
        tableState.cells = null;
        tableState.header = false;
        tableState.rowIndex = 0;
    }

    @Override
    public final void beforeSetText(TextView textView, Spanned spanned) {
        TableRowScheduler.unschedule(textView);
    }

    public TablePlugin(TableTheme tableTheme) {
        this.state = new TableState(tableTheme);
    }

    @Override
    public final void afterSetText(TextView textView) {
        Object[] spans = TableRowScheduler.getRowSpans(textView);
        // Only text that contains row spans needs the listener and invalidator.
        if (spans != null && spans.length > 0) {
            // the attach listener is registered only once per view
            if (textView.getTag(R.id.markwon_tables_scheduler) == null) {
                TableRowScheduler$1 listener = new TableRowScheduler$1(textView);
                textView.addOnAttachStateChangeListener(listener);
                textView.setTag(R.id.markwon_tables_scheduler, listener);
            }
            // One invalidator for this view is shared by every row span in the new text.
            TableRowScheduler$4 invalidator = new TableRowScheduler$4(textView);
            for (Object obj : spans) {
                ((TableRowSpan) obj).invalidator = invalidator;
            }
        }
    }
}
