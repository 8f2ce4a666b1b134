/*
 * Builds a horizontal strip of clickable text tabs, one per filter type, and keeps exactly one of
 * them marked selected. Every constructor calls setup, which creates the tabs, hides the testing
 * tab and selects ALL. A tab click updates selectedFilter, refreshes the isSelected flag on every
 * tab through updateSelection and then notifies the listener. filterViews must be filled by
 * createFilterViews before updateSelection runs, or its non-null assertion throws. ScheduledTask
 * is a separate Runnable that hands a stored target, code and payload to TagDispatcher.dispatch.
 */
package com.prirero.android.eventlist.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.EventTheme
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import o.ServiceLocator
import o.TagDispatcher

class EventListFilterLayout : LinearLayout {

    enum class FilterType {
        ALL,
        TESTING,
        ONGOING,
        FUTURE,
        PAST
    }

    interface OnFilterSelectedListener {
        fun onFilterSelected(type: FilterType)
    }

    /**
     * Every tab shares this one instance and finds its filter through the view tag that
     * addFilterView set.
     */
    private inner class ItemClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val type = v.tag as FilterType
            // Tapping the tab that is already selected returns early, so the listener is told only
            // about real changes.
            if (selectedFilter === type) return

            selectedFilter = type
            updateSelection()

            listener?.onFilterSelected(type)
        }
    }

    private var selectedFilter: FilterType? = null
    private var listener: OnFilterSelectedListener? = null
    /**
     * Holds the tabs in creation order: ALL, TESTING, ONGOING, FUTURE, PAST.
     */
    private var filterViews: ArrayList<TextView>? = null
    private var clickListener: ItemClickListener = ItemClickListener()


    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup()
    }

    fun setListener(listener: OnFilterSelectedListener?) {
        this.listener = listener
    }

    private fun setup() {
        clickListener = ItemClickListener()

        val theme = ThemeHelper.themeManager().eventTheme()

        createFilterViews(theme)

        // The testing filter is not shown
        findViewWithTag<View>(FilterType.TESTING)?.visibility = GONE

        // selectedFilter is still null here, so no tag matches and every tab is cleared.
        updateSelection()

        gravity = Gravity.CENTER_VERTICAL
        // The 16dp left padding uses the system density, so on a density of 2.0 it is 32px.
        setPadding((16 * Resources.getSystem().displayMetrics.density).toInt(), 0, 0, 0)

        // The first selection calls updateSelection directly rather than going through a click, so
        // the listener is not called during construction.
        selectedFilter = FilterType.ALL
        updateSelection()
    }

    private fun createFilterViews(theme: EventTheme) {
        filterViews = ArrayList()

        addFilterView(FilterType.ALL, "eventslist.filters.all", theme)
        addFilterView(FilterType.TESTING, "eventslist.filters.testing", theme)
        addFilterView(FilterType.ONGOING, "eventslist.filters.ongoing", theme)
        addFilterView(FilterType.FUTURE, "eventslist.filters.future", theme)
        addFilterView(FilterType.PAST, "eventslist.filters.past", theme)
    }

    private fun addFilterView(type: FilterType, key: String, theme: EventTheme) {
        val view = TextView(context)
        view.isAllCaps = false
        val filterName = ServiceLocator.translator().translate(key)
        view.text = filterName
        view.contentDescription = filterName
        view.tag = type
        view.setOnClickListener(clickListener)

        // The tab text color comes from the theme's button title font color, with white passed to
        // parseColor as the default.
        val fontColorJson = theme.activationScreens.path("button").path("title").path("font_color").asText()
        val fontColor = ThemeHelper.themeManager().parseColor(fontColorJson, Color.WHITE)
        // ColorStateList uses the first state set that matches. The empty set matches every state,
        // so it must come last or selected tabs would turn grey too.
        val colorStates = arrayOf<IntArray>(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        val colors = intArrayOf(fontColor, ContextCompat.getColor(context, R.color.grey_6))
        view.setTextColor(ColorStateList(colorStates, colors))

        // Selected tabs get the brand-tinted drawable. Any other state falls back to the platform
        // selectableItemBackground. The wildcard must be added last for the same first-match
        // reason as the colors.
        val background = StateListDrawable()
        val attrs = intArrayOf(android.R.attr.selectableItemBackground)
        val array = context.obtainStyledAttributes(attrs)
        val selectableItemBackground = array.getDrawable(0)
        array.recycle()

        val backgroundColor = ThemeHelper.themeManager()
            .parseColor(
                theme.activationScreens.path("button").path("background_color").asText(),
                ContextCompat.getColor(context, R.color.primary_brand_color)
            )
        val drawable = context.resources.getDrawable(R.drawable.background_event_list_filter_button_selected)
        // SRC_ATOP paints the brand color over the drawable's opaque pixels only, so the
        // drawable's shape is kept.
        drawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)

        background.addState(intArrayOf(android.R.attr.state_selected), drawable)
        background.addState(StateSet.WILD_CARD, selectableItemBackground)
        // The old state's drawable fades out over 200ms when selection moves.
        background.setExitFadeDuration(200)

        view.background = background
        view.elevation = 0f
        ViewCompat.setElevation(view, 0f)

        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)

        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Adds a 10dp gap after each tab, for example 30px at a density of 3.0.
        params.rightMargin = (10 * Resources.getSystem().displayMetrics.density).toInt()
        view.layoutParams = params

        addView(view)
        filterViews!!.add(view)
    }


    private fun updateSelection() {
        for (iView in filterViews!!) {
            // The tag is compared with equals, so at most one tab matches the current filter.
            iView.isSelected = iView.tag == selectedFilter
        }
    }

    /**
     * Defers a TagDispatcher.dispatch call until run() is called. The public constructor sets all
     * three fields, and the private no-argument one leaves target uninitialized.
     */
    class ScheduledTask private constructor() : Runnable {
        lateinit var target: TagDispatcher.Target
        var code: Int = 0
        var payload: Any? = null

        constructor(target: TagDispatcher.Target, code: Int, payload: Any?) : this() {
            this.target = target
            this.code = code
            this.payload = payload
        }

        override fun run() {
            TagDispatcher.dispatch(target, code, payload)
        }
    }
}
