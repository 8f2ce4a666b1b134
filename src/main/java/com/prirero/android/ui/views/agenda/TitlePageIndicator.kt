/*
 * Keeps a horizontal row of title views in step with a ViewPager. setViewPager makes this view the
 * pager's page-change listener and registers an observer on its adapter, then notifyDataSetChanged
 * builds one TextView per adapter page; any later adapter change rebuilds the row through that
 * observer. When a page is selected, markCurrent recolours the titles and the row scrolls to the
 * new title before the event goes on to the outside listener. Colours and padding are kept in
 * fields so each rebuild applies them again.
 */
package com.prirero.android.ui.views.agenda

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * The sessions screen's day titles above its pager: one title a page (the pager adapter's page
 * titles), the current page's in the selected colour; tapping a title opens its page. Page changes
 * of the pager are passed on to the listener set with [setOnPageChangeListener].
 */
class TitlePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs), ViewPager.OnPageChangeListener {

    /** How the current title is marked below it; None draws nothing. */
    enum class IndicatorStyle { None, Triangle, Underline }

    /**
     * The scroll view's only child. Child i is the title of page i, which titleAt and markCurrent
     * rely on.
     */
    private val titles = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var pager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null
    /**
     * Kept apart from pager.adapter so the observer is unregistered from the adapter it was
     * registered on, even if the pager's adapter has since changed.
     */
    private var observedAdapter: PagerAdapter? = null
    private val dataSetObserver = object : DataSetObserver() {
        override fun onChanged() = notifyDataSetChanged()
    }
    private var textColor = Color.BLACK
    private var selectedColor = Color.BLACK
    /**
     * In dp. It is converted to pixels each time it is applied.
     */
    private var titlePadding = 0f
    var footerColor = Color.TRANSPARENT
        private set
    var footerIndicatorStyle = IndicatorStyle.None
        private set

    init {
        isHorizontalScrollBarEnabled = false
        // HorizontalScrollView takes a single child, so all titles go into this one row.
        addView(titles)
    }

    fun setFooterColor(color: Int) {
        footerColor = color
    }

    fun setFooterIndicatorStyle(style: IndicatorStyle) {
        footerIndicatorStyle = style
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
        // Recolours the existing titles at once. Titles built later get the colour from
        // markCurrent in notifyDataSetChanged.
        markCurrent()
    }

    fun setTextColor(color: Int) {
        textColor = color
        markCurrent()
    }

    fun setTitlePadding(padding: Float) {
        titlePadding = padding
        // Example: 8 dp on a screen of density 2.0 gives 16 px on every side of each title.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, resources.displayMetrics).toInt()
        for (i in 0 until titles.childCount) titles.getChildAt(i).setPadding(px, px, px, px)
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        this.listener = listener
    }

    fun setViewPager(viewPager: ViewPager) {
        // Detaches from any previous pager first, so it no longer calls this view.
        pager?.removeOnPageChangeListener(this)
        pager = viewPager
        viewPager.addOnPageChangeListener(this)
        // Moves the observer to the new pager's adapter. With no adapter, nothing is observed.
        observedAdapter?.unregisterDataSetObserver(dataSetObserver)
        observedAdapter = viewPager.adapter
        observedAdapter?.registerDataSetObserver(dataSetObserver)
        notifyDataSetChanged()
    }

    /** Rebuilds the titles from the pager's adapter. */
    fun notifyDataSetChanged() {
        titles.removeAllViews()
        // With no pager or no adapter, the row stays empty.
        val adapter = pager?.adapter ?: return
        for (i in 0 until adapter.count) {
            titles.addView(TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                // i is captured per iteration, so each title opens its own page.
                setOnClickListener { pager?.currentItem = i }
            })
        }
        // New TextViews start without this padding, so the stored dp value is applied again.
        setTitlePadding(titlePadding)
        markCurrent()
    }

    /** The title of page [position]; null when there is none. */
    fun titleAt(position: Int): TextView? = titles.getChildAt(position) as TextView?

    private fun markCurrent() {
        // With no pager, the first title counts as current.
        val current = pager?.currentItem ?: 0
        for (i in 0 until titles.childCount) {
            (titles.getChildAt(i) as TextView).setTextColor(if (i == current) selectedColor else textColor)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        markCurrent()
        // left is measured within the row, so scrolling to it brings the title to the start of the
        // visible area.
        titleAt(position)?.let { smoothScrollTo(it.left, 0) }
        listener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }
}
