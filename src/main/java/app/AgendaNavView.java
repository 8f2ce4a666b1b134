/*
 * Binds the agenda screen's layout to a navigation view: the constructor looks up the child views
 * into a Holder and then themes them, and release detaches the filter chip's listener and the
 * pager's adapter and drops references. The fragment reaches the views through getHolder, or
 * through getViews with the narrower Holder type.
 */
package app;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.node.NullNode;
import com.lpl.lpleventsv2.R;
import com.prirero.android.fragments.agenda.AgendaNavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.AgendaNavDoc;

import android.util.TypedValue;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.chip.Chip;
import o.BaseNavView;
import o.DayPickerView;
import o.RootView;

public final class AgendaNavView extends BaseNavView<AgendaNavDoc, AgendaNavFragment>
{
	/**
	 * Set in the constructor and nulled by release, after which getHolder and getViews return
	 * null.
	 */
	public Holder holder;

	@Override
	public final void applyTheme()
	{
		super.applyTheme();

		setupToolbar();

		Themer.applyBackground(this.holder.agendaLayout, NullNode.instance, ContrastModeColor.Background4);

		// The 4dp elevation is converted to pixels for this screen; at a density of 2.0 that is 8
		// pixels.
		ViewCompat.setElevation(holder.dayPicker,
			TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, view.getResources().getDisplayMetrics()));
	}

	public AgendaNavView(final AgendaNavFragment controller, final AgendaNavDoc doc, final View view)
	{
		super(controller, doc, view);
		// Must come before applyTheme, which reads the holder's layout and day picker.
		this.holder = new Holder(view);

		applyTheme();
	}

	@Override
	public final void release()
	{
		super.release();

		// The listener and adapter are detached first, while the fields still hold the views.
		this.holder.filterChip.setOnClickListener(null);
		this.holder.pager.setAdapter(null);
		this.holder.pager = null;
		this.holder.dayPicker = null;
		this.holder.emptyIcon = null;
		this.holder.emptyLabel = null;
		this.holder.filterChip = null;
		// Any later applyTheme call would fail on the null holder.
		this.holder = null;
	}

	@Override
	public final BaseNavView.Holder getHolder()
	{
		return this.holder;
	}

	/** The agenda's views (the fragment reads them as navView.views). */
	public Holder getViews()
	{
		return this.holder;
	}

	public static final class Holder extends BaseNavView.Holder
	{
		public RootView agendaLayout;
		public SwipeRefreshLayout swipeRefresh;
		public ViewPager pager;
		public ComposeView composeView;
		public DayPickerView dayPicker;
		public ImageView emptyIcon;
		public TextView emptyLabel;
		public Chip filterChip;

		public Holder(View view)
		{
			super(view);
			this.agendaLayout = view.findViewById(R.id.agendaCL);
			this.swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
			this.pager = view.findViewById(R.id.sessions_pager);
			this.composeView = view.findViewById(R.id.composeView);
			this.dayPicker = view.findViewById(R.id.flCalendar);
			this.emptyIcon = view.findViewById(R.id.noDataImage);
			this.emptyLabel = view.findViewById(R.id.noDataDescription);
			this.filterChip = view.findViewById(R.id.appliedFiltersChip);
			// The chip tint is read from the accent color once, here, not in applyTheme.
			this.filterChip.setChipBackgroundColor(
				ColorStateList.valueOf(Themer.getAccentColor()));
		}
	}
}
