/*
 * Routes taps on day cells to the picker's OnDayPickedListener. It reports the tapped cell's
 * position only when that day is enabled and differs from the current selection.
 */
package o;

import android.view.View;

import com.prirero.android.models.agenda.DayInfo;

import java.util.List;

public final class DayClickListener implements View.OnClickListener {
    private DayPickerView dayPicker;
    private List days;

    public DayClickListener(DayPickerView dayPickerView, List list) {
        this.dayPicker = dayPickerView;
        this.days = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DayPickerView dayPickerView = this.dayPicker;
        List list = this.days;
        // The position comes from the RecyclerView layout, so it indexes the list passed here,
        // which is the same list setDays stores for the adapter.
        int childLayoutPosition = dayPickerView.getChildLayoutPosition(view);
        if (childLayoutPosition != dayPickerView.selectedPosition && ((DayInfo) list.get(childLayoutPosition)).isEnabled()) {
            DayPickerView.OnDayPickedListener listener = dayPickerView.listener;
            if (listener != null) {
                listener.onDayPicked(childLayoutPosition);
            }
        }
    }
}
