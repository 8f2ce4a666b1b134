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

/**
 * Binds the agenda screen's views once in the constructor and releases them in clear2; the holder
 * is null afterwards.
 */
public final class AgendaNavView extends onRow<AgendaNavDoc, AgendaNavFragment>
{
	public Holder holder;

	@Override
	protected final void styleView()
	{
		super.styleView();

		prepareView();

		Themer.applyBackground(this.holder.agendaLayout, NullNode.instance, ContrastModeColor.Background4);

		ViewHelper.applyDimension(holder.calendarFrame,
			Dimensions.dpToPx(4.0F));
	}

	public AgendaNavView(final AgendaNavFragment controller, final AgendaNavDoc doc, final View view)
	{
		super(controller, doc, view);
		// The holder must be set before styleView runs, because styleView reads its views.
		this.holder = new Holder(view);

		styleView();
	}

	@Override
	public final void clear2()
	{
		super.clear2();

		// Detach the chip listener and pager adapter before dropping the references, so the views
		// no longer hold them.
		this.holder.appliedFiltersChip.setOnClickListener(null);
		this.holder.sessionsPager.setAdapter(null);
		this.holder.sessionsPager = null;
		this.holder.calendarFrame = null;
		this.holder.noDataImage = null;
		this.holder.noDataDescription = null;
		this.holder.appliedFiltersChip = null;
		// From here on getHolder returns null.
		this.holder = null;
	}

	@Override
	public final onRow.ViewHolder getHolder()
	{
		return this.holder;
	}

	public static final class Holder extends onRow.ViewHolder
	{
		public AgendaCalendarView agendaLayout;
		public RefreshLayout swipeRefreshLayout;
		public ViewPager sessionsPager;
		public ComposeHostView composeView;
		public CalendarFrameView calendarFrame;
		public ImageView noDataImage;
		public TextView noDataDescription;
		public FilterChip appliedFiltersChip;

		public Holder(View view)
		{
			super(view);
			this.agendaLayout = view.findViewById(R.id.agendaCL);
			this.swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
			this.sessionsPager = view.findViewById(R.id.sessions_pager);
			this.composeView = view.findViewById(R.id.composeView);
			this.calendarFrame = view.findViewById(R.id.flCalendar);
			this.noDataImage = view.findViewById(R.id.noDataImage);
			this.noDataDescription = view.findViewById(R.id.noDataDescription);
			this.appliedFiltersChip = view.findViewById(R.id.appliedFiltersChip);
			// Throws if the layout has no appliedFiltersChip, because findViewById then returns
			// null.
			this.appliedFiltersChip.setChipBackgroundColor(
				ColorStateList.valueOf(Themer.getAccentColor().intValue()));
		}
	}
}
