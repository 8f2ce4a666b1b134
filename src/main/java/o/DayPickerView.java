/*
 * Horizontal scrolling strip of day cells built from a list of DayInfo. setDays stores the list
 * and installs a new horizontal layout manager and a DayAdapter, whose cells all share one
 * DayClickListener. That listener forwards taps on enabled, non-selected days to the
 * OnDayPickedListener. The public selectedPosition field is read while binding to color the
 * selected cell and by scrollToSelected to center it. Neither this class nor its click listener
 * changes selectedPosition after a pick, so whoever sets it must also refresh the adapter.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lpl.lpleventsv2.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.models.agenda.DayInfo;

import java.util.List;

public class DayPickerView extends androidx.recyclerview.widget.RecyclerView {
    /**
     * Package-private so DayClickListener can read it at tap time. While it is null, picks are
     * silently dropped.
     */
    OnDayPickedListener listener;
    private androidx.recyclerview.widget.LinearLayoutManager layoutManager;
    private List<DayInfo> days;
    /**
     * -1 means no selection: no position matches it during binding, so no cell gets the selected
     * colors.
     */
    public int selectedPosition = -1;

    public interface OnDayPickedListener {
        void onDayPicked(int i);
    }

    public DayPickerView(Context context) {
        super(context);
        init(context);
    }

    public DayPickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public DayPickerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    /**
     * Runs from every constructor. It sets a white background and shortens change and move
     * animations to 100 ms, so rebinding after a selection change animates quickly.
     */
    private void init(Context context) {
        setBackgroundColor(context.getResources().getColor(android.R.color.white));
        getItemAnimator().setChangeDuration(100);
        getItemAnimator().setMoveDuration(100);
    }

    /**
     * DayClickListener reads the field on every tap, so a replacement or null takes effect on the
     * next tap.
     */
    public void setListener(OnDayPickedListener onDayPickedListener) {
        this.listener = onDayPickedListener;
    }

    /**
     * Each call builds a fresh horizontal layout manager and adapter. Until the
     * first call the layout manager is null and scrollToSelected does nothing.
     */
    public void setDays(List<DayInfo> list) {
        this.days = list;
        Context context = getContext();
        this.layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(context);
        this.layoutManager.setOrientation(HORIZONTAL);
        this.layoutManager.setReverseLayout(false);
        setLayoutManager(this.layoutManager);
        // The click listener gets the same list object the adapter reads through days, so both
        // index the same days. A later setDays replaces both.
        setAdapter(new DayAdapter(new DayClickListener(this, list)));
    }

    // places the selected day in the middle of the view
    public final void scrollToSelected() {
        if (this.layoutManager != null) {
            // The offset is half the view width minus half an item width, which centers the item.
            // For example, with a width of 1080 and an item width of 120 the offset is 540 - 60 =
            // 480, so the item spans 480 to 600. Before measurement the width is 0, and the offset
            // becomes minus half an item.
            this.layoutManager.scrollToPositionWithOffset(this.selectedPosition, (getMeasuredWidth() / 2) - (getResources().getDimensionPixelSize(R.dimen.day_picker_item_width) / 2));
        }
    }

    /**
     * Binds cells from the outer picker's current days list and selectedPosition, so it has no
     * data of its own.
     */
    public final class DayAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
        private View.OnClickListener clickListener;
        private DayPickerView dayPicker;
        /**
         * Fetched once per adapter, but its appearance is read again on every bind, so a contrast
         * change shows up on the next rebind.
         */
        private final ContrastModeHelper contrastModeHelper = ServiceLocator.getContrastModeHelper();

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int i) {
            boolean isSelected;
            boolean customAppearance;
            DayViewHolder dayViewHolder = (DayViewHolder) holder;
            // Reads the picker's list at bind time, so i must be within the list most recently
            // set.
            DayInfo dayInfo = this.dayPicker.days.get(i);
            dayViewHolder.itemView.setContentDescription(dayInfo.getAccessibilityText());
            dayViewHolder.dayNumber.setText(String.valueOf(dayInfo.getDate()));
            dayViewHolder.dayOfWeek.setText(dayInfo.getDayOfWeek());
            boolean isEnabled = dayInfo.isEnabled();
            if (this.dayPicker.selectedPosition == i) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            // All four views are styled by the same rules: TextViews get a text color and other
            // views get a background color. Views missing from the layout are null and are
            // skipped.
            View[] viewArr = {dayViewHolder.dayNumber, dayViewHolder.dayOfWeek, dayViewHolder.selection, dayViewHolder.container};
            for (int index = 0; index < 4; index++) {
                View view = viewArr[index];
                if (view != null) {
                    if (view instanceof TextView) {
                        // Opaque black in ARGB. It stays the text color for unselected days in the
                        // default appearance.
                        int textColor = -16777216;
                        if (isSelected) {
                            if (this.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                                customAppearance = true;
                            } else {
                                customAppearance = false;
                            }
                            if (customAppearance) {
                                // Non-default appearances take Foreground1 from the helper,
                                // falling back to -1, which is opaque white.
                                textColor = this.contrastModeHelper.getColor(ContrastModeColor.Foreground1, -1);
                            } else {
                                textColor = ContextCompat.getColor(this.dayPicker.getContext(), R.color.accent_text);
                            }
                        } else {
                            if (this.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                                textColor = this.contrastModeHelper.getColor(ContrastModeColor.Foreground1, -1);
                            }
                        }
                        ((TextView) view).setTextColor(textColor);
                    } else {
                        int backgroundColor;
                        if (isSelected) {
                            if (this.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                                // A selected day in a non-default appearance uses Background1, and
                                // an unselected one uses Background3, both falling back to opaque
                                // black.
                                backgroundColor = this.contrastModeHelper.getColor(ContrastModeColor.Background1, -16777216);
                            } else {
                                backgroundColor = ContextCompat.getColor(this.dayPicker.getContext(), R.color.accent_background);
                            }
                        } else {
                            if (this.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                                backgroundColor = this.contrastModeHelper.getColor(ContrastModeColor.Background3, -16777216);
                            } else {
                                // Transparent, so unselected cells show the picker's white
                                // background.
                                backgroundColor = ContextCompat.getColor(this.dayPicker.getContext(), android.R.color.transparent);
                            }
                        }
                        view.setBackgroundColor(backgroundColor);
                    }
                    // Disabled days are drawn at 38% opacity across all four views, whether or not
                    // they are selected.
                    view.setAlpha(isEnabled ? 1.0f : 0.38f);
                }
            }
            // Disabled cells are not clickable. DayClickListener also checks isEnabled, so a
            // disabled day is never reported either way.
            dayViewHolder.itemView.setClickable(dayInfo.isEnabled());
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final int getItemCount() {
            // A null list, for example from setDays(null), yields an empty strip instead of an
            // exception.
            return this.dayPicker.days == null ? 0 : this.dayPicker.days.size();
        }

        public DayAdapter(View.OnClickListener onClickListener) {
            this.dayPicker = DayPickerView.this;
            this.clickListener = onClickListener;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_day_picker, viewGroup, false);
            // Every new cell gets the single shared click listener, which works out the position
            // at tap time, so recycled cells need no rebinding for clicks.
            inflate.setOnClickListener(this.clickListener);
            return new DayViewHolder(inflate);
        }

        public final class DayViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            /**
             * The views are looked up once when the holder is created. Field initializers run
             * after super(view), so itemView is already set.
             */
            private RelativeLayout container = ((RelativeLayout) this.itemView.findViewById(R.id.dayLayoutContainer));
            private TextView dayNumber = ((TextView) this.itemView.findViewById(R.id.day));
            private TextView dayOfWeek = ((TextView) this.itemView.findViewById(R.id.dayOfWeek));
            private View selection = this.itemView.findViewById(R.id.selection);

            public DayViewHolder(View view) {
                super(view);
            }
        }
    }
}
