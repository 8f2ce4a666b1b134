/*
 * Row view for an unrecognised row type: it reports an error naming the layout id or the nav doc
 * and its render type, then still falls back to the base row's inflation and setup.
 */
package o;

import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class UnknownRowView extends BaseRowView {


    @Override
    protected final View inflateRow(int rowId, final ViewGroup parent) {
        ErrorReporter.
            report("Unable to inflation the row, layout id: : " + rowId);
        return super.inflateRow(rowId, parent);
    }

    @Override
    public final void setupRow(RowRenderer.ViewHolder viewHolder, final BaseRowInfo info) {
        ErrorReporter.report("Unable to setup the row for navDoc: " + getNavDoc() + ", Unknown row type" + getNavDoc().getRowRenderType());
        super.setupRow(viewHolder, info);
    }
}
