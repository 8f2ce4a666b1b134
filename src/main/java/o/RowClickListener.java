/*
 * A click listener that passes every click to RowClickActions.onRowClick together with the handler
 * and row info it was constructed with.
 */
package o;

import android.view.View;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class RowClickListener implements View.OnClickListener {
	private RowClickActions.Handler handler;
	private BaseRowInfo rowInfo;
	
	@Override
	public final void onClick(View view) {
		RowClickActions.onRowClick(handler, rowInfo);
	}
	
	public RowClickListener(RowClickActions.Handler handler, BaseRowInfo rowInfo) {
		this.handler = handler;
		this.rowInfo = rowInfo;
	}
}
