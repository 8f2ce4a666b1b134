/*
 * Presents a navigation document as a RecyclerView list or grid, with pull-to-refresh, optional
 * sticky section headers and a fast scroller, header filters in the hosting fragment, debounced
 * text search, and placeholders for when nothing exists or nothing matches. Construction builds
 * the view holder and layout manager. setupAdapter must then run before search, filtering, header
 * filters or reloadResults, since those go through the adapter, several of them with !!. For
 * grids, setupLayoutManager overwrites the document's decoration type with PlainDecoration, so
 * setupAdapter later picks the plain adapter. reloadResults chooses between the rows and the two
 * placeholders after each data change, and applyTheme recolours the placeholder and refresh
 * spinner for the current contrast mode.
 */
package o

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Handler
import android.os.Message
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.databind.node.NullNode
import com.lpl.lpleventsv2.R
import com.prirero.android.adapters.recyclerviews.FilterableListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.GroupedListRecyclerAdapter
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.models.navdoc.DecoratedNavDoc.DecorationType
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.NoDataPlaceholder
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.utils.RenderValues
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import common.DeviceTypeResolver
import o.ClassRegistry as ClassTable

import java.util.LinkedList

class ListNavPresenter(fragment: ListNavFragment, doc: DecoratedNavDoc, view: View) :
    FilterableNavDocHolder<DecoratedNavDoc, ListNavFragment>(fragment, doc, view), ListNavView {
    /**
     * Set once in init; viewHolder() dereferences it with !!, so it can only be read after
     * construction has finished.
     */
    private var  holder : NavViewHolder? = null
    /**
     * A mutable reference to the same document; setupLayoutManager changes its decoration type,
     * and the placeholder and header-filter code read it back.
     */
    private var  docRef  : DecoratedNavDoc? = doc
    private var recyclerAdapter  : FilterableListRecyclerAdapter? = null
    /**
     * Built with the no-argument Handler constructor, so it binds to the constructing thread's
     * Looper; that thread must have one.
     */
    private var messageHandler = MessageHandler()
    /**
     * Used only by the no-results button; it may be null, and then that button ends up with no
     * listener.
     */
    private var itemClickListener: View.OnClickListener? = null
    /**
     * Only set for indexed and grouped documents; its header cache is cleared after every search
     * and filter, so headers are recomputed from the rows that are now visible.
     */
    private var stickyDecoration: StickyHeaderDecoration? = null

    /**
     * Optional views are nullable because the layout may not contain them; list is declared
     * non-null, so a layout without R.id.list fails when the holder is built.
     */
    class NavViewHolder(itemView: View) : BaseNavView.Holder(itemView) {
        @JvmField val swipeRefreshLayout: SwipeRefreshLayout? = itemView.findViewById(R.id.swipeRefreshLayout)
        @JvmField val  list: RecyclerView = itemView.findViewById(R.id.list)
        @JvmField val fastScroller: FastScroller? = itemView.findViewById(R.id.fast_scroller)
        @JvmField val  noDataImage: ImageView? = itemView.findViewById(R.id.noDataImg)
        @JvmField val  noDataTitle: TextView? = itemView.findViewById(R.id.no_data_title)
        @JvmField val  noDataDescription: TextView? = itemView.findViewById(R.id.no_data_description)
        @JvmField val  noDataButton: Button? = itemView.findViewById(R.id.no_data_button)
        @JvmField val  noDataLayout: ViewGroup? = itemView.findViewById(R.id.noDataCL)
    }

    inner class MessageHandler : Handler() {
        /**
         * Runs on the handler's looper once the delay set by search has passed; msg.obj carries
         * the query, which may be null.
         */
        override fun handleMessage(msg: Message) {
            // Throws if a queued search fires before setupAdapter has created the adapter.
            getAdapter()!!.search(msg.obj as String?)
            stickyDecoration?.let { it.headerCache.clear() }
        }
    }
    override  fun getHolder(): BaseNavView.Holder {
        return viewHolder()
    }

    fun viewHolder(): NavViewHolder {
        return holder!!
    }

    init {
        // Must come before setupLayoutManager, which reaches the RecyclerView through
        // viewHolder().
        holder = NavViewHolder(view)
        setupLayoutManager()
    }

    fun reapplyTheme() {
        applyTheme()
    }

    /**
     * Starts from translated defaults and replaces each text only where the nothing-found
     * placeholder has a non-null value. The click listener is attached only when the placeholder
     * has nav events; otherwise the button keeps whatever listener it already had.
     */
    private fun bindNoContentsPlaceholder() {

        var title: String? = getLocalizer().translate("list_nav.nocontents.title");
        var description: String? = getLocalizer().translate("list_nav.nocontents.subtitle");
        var buttonTitle: String? = getLocalizer().translate("list_nav.nocontents.button");

        val placeholder: NoDataPlaceholder? = docRef!!.getNothingFoundPlaceholder()

        placeholder?.apply {
            if (this.getTitle() != null) title = this.getTitle()
        }

        viewHolder().noDataTitle!!.setText(title)

        placeholder?.apply {
            if (this.getDescription() != null) description = this.getDescription()
        }
        viewHolder().noDataDescription!!.setText(description)

        placeholder?.apply {
            if (this.getButtonCaption() != null) buttonTitle = this.getButtonCaption()
        }
        viewHolder().noDataButton!!.setText(buttonTitle)

        placeholder?.apply {
            if (this.navEventSpecs.isNotEmpty())
            viewHolder().noDataButton!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Runs the placeholder's own events with a fresh RenderValues, since no list
                    // row is involved.
                    executeNavEvents(this@apply.navEventSpecs, RenderValues())
                }
            })
        }
    }

    /**
     * Same default-then-override pattern as the no-contents case, using the nothing-match
     * placeholder. The button always receives itemClickListener, so a null listener removes any
     * earlier one.
     */
    private fun bindNoResultsPlaceholder() {
        var title: String? = getLocalizer().translate("list_nav.noresults.title");
        var description: String? = getLocalizer().translate("list_nav.noresults.subtitle");
        var buttonTitle: String? = getLocalizer().translate("list_nav.noresults.button");

        val placeholder: NoDataPlaceholder? = docRef!!.getNothingMatchPlaceholder()
        placeholder?.apply {
            if (this.getTitle() != null) title = this.getTitle()
            if (this.getDescription() != null) description = this.getDescription()
            if (this.getButtonCaption() != null) buttonTitle = this.getButtonCaption()
        }
        viewHolder().noDataTitle!!.setText(title)
        viewHolder().noDataDescription!!.setText(description)
        viewHolder().noDataButton!!.setText(buttonTitle)
        viewHolder().noDataButton!!.setOnClickListener(itemClickListener)
    }

    fun setNoResultsClickListener(itemClickListener: View.OnClickListener?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Grids get three columns on tablets and two elsewhere; linear lists get a vertical
     * LinearLayoutManager plus padding between rows.
     */
    private fun setupLayoutManager() {

        val listFragment: Fragment = getFragment()
        val context = listFragment.requireContext()
        val deviceType = DeviceTypeResolver.current

        if (docRef!!.useGridLayout()) {
            // Tablets show three columns, other devices two
            val spanCount = if (deviceType.isTablet()) 3 else 2
            val listN = GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
            viewHolder().list.layoutManager = listN
            // Forcing PlainDecoration means setupAdapter picks the plain adapter for grids, so
            // grids never get sticky headers, an index scroller or header filters.
            docRef!!.decorationType = DecorationType.PlainDecoration
        }
        else {
            val linearLayoutManager = LinearLayoutManager(context)
            viewHolder().list.layoutManager = linearLayoutManager
            // Uses the manager's own orientation, so the padding follows the vertical layout.
            val itemDecoration = PaddingItemDecoration(context, linearLayoutManager.orientation)
            viewHolder().list.addItemDecoration(itemDecoration)
        }
    }

    /**
     * In the default appearance the placeholder background comes from ThemeHelper with white as a
     * fallback. In any other appearance both the list and the placeholder use Background4, and the
     * texts use Foreground1 and Foreground2. The button is tinted from the theme in every
     * appearance.
     */
    override fun applyTheme() {
        super.applyTheme()
        updateColors()
        val contrastMode: ContrastModeHelper = ServiceLocator.getContrastModeHelper()

        if (contrastMode.appearance == ContrastModeHelper.Appearance.Default) {
            viewHolder().noDataLayout!!.setBackgroundColor(ThemeHelper.getInstance().parseColor("", Color.WHITE))
        }
        else {
            Themer.applyBackground(viewHolder().list, NullNode.getInstance(), ContrastModeColor.Background4)
            val col: Int = contrastMode.getColor(ContrastModeColor.Background4, Color.WHITE)
            viewHolder().noDataLayout!!.setBackgroundColor(col)
        }

        updateColors()
        // Only the title is null-checked; the description and button are dereferenced with !!, so
        // a layout that has the title must also have both of those.
        if (viewHolder().noDataTitle != null) {
            if (contrastMode.appearance != ContrastModeHelper.Appearance.Default) {
                viewHolder().noDataTitle!!.setTextColor(contrastMode.getColor(ContrastModeColor.Foreground1, Color.WHITE))
                viewHolder().noDataDescription!!.setTextColor(contrastMode.getColor(ContrastModeColor.Foreground2, Color.WHITE))
            }
            // Jackson's path() does not throw when navigation_bar or background_color is absent,
            // so a missing key reaches parseColor rather than failing here.
            val bgColor = themeHelper.getTheme().default.path("navigation_bar").path("background_color").asText()
            viewHolder().noDataButton!!.setBackgroundTintList(ColorStateList.valueOf(themeHelper.parseColor(bgColor, Color.WHITE)))
            viewHolder().noDataButton!!.setTextColor(themeHelper.navigationTitleColor)
        }
    }

    /** The pull-to-refresh spinner in the theme's accent colour. */
    private fun updateColors() {
        viewHolder().swipeRefreshLayout?.setColorSchemeColors(Themer.getAccentColor())
    }

    /**
     * Theme colours are reapplied after the base refresh, so its redraw does not leave stale
     * colours behind.
     */
    override fun refresh() {
        super.refresh()
        applyTheme()
    }

    fun getAdapter(): FilterableListRecyclerAdapter? {
        return recyclerAdapter
    }

    /**
     * The decoration type picks the wiring. Indexed uses a grouped adapter with sticky headers and
     * a visible, accent-tinted fast scroller. Grouped uses the same but hides the scroller. Every
     * other type gets a plain filterable adapter with no sticky decoration. The scroller is
     * attached to the list in all three cases, so the holder must include it.
     */
    fun setupAdapter(docRef: DecoratedNavDoc) {
        when (docRef.getDecorationType()) {
            DecorationType.IndexedDecoration -> {
                recyclerAdapter = GroupedListRecyclerAdapter(docRef)
                // The cast requires GroupedListRecyclerAdapter to implement StickyHeaderAdapter;
                // otherwise this throws ClassCastException.
                this.stickyDecoration = StickyHeaderDecoration(getAdapter() as StickyHeaderAdapter)
                viewHolder().list.adapter = getAdapter()
                viewHolder().list.addItemDecoration(this.stickyDecoration!!)
                viewHolder().fastScroller!!.setRecyclerView(viewHolder().list)
                viewHolder().fastScroller!!.setHandleColor(Themer.getAccentColor())
                viewHolder().fastScroller!!.setVisibility(View.VISIBLE)
            }
            DecorationType.GroupedDecoration -> {
                recyclerAdapter = GroupedListRecyclerAdapter(docRef)
                this.stickyDecoration = StickyHeaderDecoration(getAdapter() as StickyHeaderAdapter)
                viewHolder().list.adapter = getAdapter()
                viewHolder().list.addItemDecoration(this.stickyDecoration!!)
                viewHolder().fastScroller!!.setRecyclerView(viewHolder().list)
                viewHolder().fastScroller!!.setVisibility(View.GONE)
            }
            else -> {
                recyclerAdapter = FilterableListRecyclerAdapter(docRef)
                viewHolder().list.adapter = getAdapter()
                viewHolder().fastScroller!!.setRecyclerView(viewHolder().list)
                viewHolder().fastScroller!!.setVisibility(View.GONE)
            }
        }
        // Every row tap runs the nav document's events, with the tapped item's raw data as input.
        getAdapter()!!.setOnItemClickListener { item -> fragmentRef().executeEvents(navDoc.navEventSpecs, item.rawData) }
    }

    fun showList() {
        showView(viewHolder().list)
    }

    fun hideList() {
        hideView(viewHolder().list)
    }

    /**
     * Visibility is updated first, even when no filters are added. When sections exist, the
     * translated "all" entry is put at the front. Example: sections A, B and C give the fragment
     * the all label, then A, B, C.
     */
    fun updateHeaderFilters() {
        updateHeaderFiltersVisibility()
        val headersFilters = headerFilters()
        if (headersFilters.isEmpty()) {
            return
        }

        headersFilters.addFirst(translator.translate("filters.all"))
        val listFragment: ListNavFragment = fragmentRef()
        listFragment.addHeaderFilters(headersFilters)
    }

    /**
     * Returns the adapter's sections only for indexed or grouped documents with more than one
     * section, when the fragment allows header filters and the document is not a grid. In every
     * other case it returns an empty list, for example when there is a single section.
     */
    private fun headerFilters(): LinkedList<String> {
        val headersFilters = LinkedList<String>()

        if (docRef!!.getDecorationType() === DecorationType.IndexedDecoration ||
            docRef!!.getDecorationType() === DecorationType.GroupedDecoration
        ) {
            // setupAdapter pairs these two decoration types with GroupedListRecyclerAdapter, so
            // this cast holds once setupAdapter has run with the same type.
            val headers =
                (getAdapter() as GroupedListRecyclerAdapter).getSections()

            if (headers.size > 1 && fragmentRef().shouldShowHeaderFilters() && !navDoc.useGridLayout()) {
                headersFilters.addAll(headers)
            }
        }

        return headersFilters
    }

    /**
     * Shows the filter bar under the same conditions headerFilters uses to return sections, and
     * hides it in every other branch, so the bar is never shown empty.
     */
    private fun updateHeaderFiltersVisibility() {

        val decorationType = docRef!!.getDecorationType()
        if (decorationType !== DecorationType.IndexedDecoration &&
            docRef!!.getDecorationType() !== DecorationType.GroupedDecoration
        ) {
            val listFragment: ListNavFragment = fragmentRef()
            listFragment.hideHeaderFilters()
            return
        }

        val headers = (getAdapter() as GroupedListRecyclerAdapter).getSections()
        if (headers.size > 1) {
            if (fragmentRef().shouldShowHeaderFilters()) {
                if (navDoc.useGridLayout()) {
                    val listFragment: ListNavFragment = fragmentRef()
                    listFragment.hideHeaderFilters()
                }
                else {
                    val listFragment: ListNavFragment = fragmentRef()
                    listFragment.showHeaderFilters()
                }
            }
            else {
                val listFragment: ListNavFragment = fragmentRef()
                listFragment.hideHeaderFilters()
            }
        }
        else {
            val listFragment: ListNavFragment = fragmentRef()
            listFragment.hideHeaderFilters()
        }
    }

    /**
     * Debounces typing. Each call removes any pending message with what == 0 and queues a new one
     * 500 ms later. Example: typing "a", "ab" and "abc" less than 500 ms apart searches only
     * "abc", 500 ms after the last keystroke.
     */
    fun search(query: String?) {
        messageHandler.removeMessages(0)
        val message: Message = messageHandler.obtainMessage(0, query)
        messageHandler.sendMessageDelayed(message, 500)
    }

    /**
     * Does nothing before setupAdapter has run. When it does filter, the sticky-header cache is
     * cleared so the headers match the filtered rows.
     */
    override fun applyFilters(document: FiltersDocument) {
        if (getAdapter() != null) {
            getAdapter()!!.filter(document)
            stickyDecoration?.let { it.headerCache.clear() }
        }
    }

    fun filterByHeader(headerTitle: String) {
        // The "all" label is matched without regard to case; it clears the header filter, and any
        // other title narrows the rows to that section.
        if (headerTitle.equals(translator.translate("filters.all"), ignoreCase = true)) {
            (getAdapter() as GroupedListRecyclerAdapter).resetFilterByHeader()
        }
        else {
            (getAdapter() as GroupedListRecyclerAdapter).filterByHeader(headerTitle)
        }
    }

    /**
     * Hides the progress bar and binds the texts before anything else. If the fragment is no
     * longer attached to a context, it returns before the placeholder is made visible.
     */
    fun showNoContents() {
        if (getHolder().progressBar != null)  {
            getHolder().progressBar.setVisibility(View.GONE)
        }
        bindNoContentsPlaceholder()
        val context: Context = getFragment().context ?: return
        viewHolder().noDataLayout!!.setVisibility(View.VISIBLE)

        var imgResId: Int? = null
        val currDocId = docRef!!.getId()
        val decoded = arrayOfNulls<Any>(1)
        // The id's hash code is checked first, and then exact equality with the decoded id decides
        // between the notes, chats and bookmarks drawables. An id that matches none of them leaves
        // imgResId null, and the image is hidden.
        when (currDocId.hashCode()) {
            444959427 -> {
                decodeString(63437 - AndroidCharacter.getMirror('0').code, charArrayOf(), decoded)
                if (currDocId == (decoded[0] as String).intern()) imgResId = R.drawable.ic_empty_notes
            }
            463027711 -> {
                decodeString(ExpandableListView.getPackedPositionGroup(0L) + 30539, charArrayOf(), decoded)
                if (currDocId == (decoded[0] as String).intern()) imgResId = R.drawable.ic_empty_chats
            }
            682939873 -> {
                decodeString((ViewConfiguration.getScrollBarSize() shr 8) + 9479, charArrayOf(), decoded)
                if (currDocId == (decoded[0] as String).intern()) imgResId = R.drawable.ic_empty_bookmarks
            }
        }

        if (imgResId == null) {
            viewHolder().noDataImage!!.setVisibility(View.GONE)
        }
        else {
            viewHolder().noDataImage!!.setImageDrawable(context.getDrawable(imgResId))
            showView(viewHolder().noDataImage)
        }
        showView(viewHolder().noDataTitle)
        showView(viewHolder().noDataDescription)

        // The button is shown only when the placeholder has events to run; otherwise it is made
        // INVISIBLE, which keeps its space in the layout.
        val placeholder: NoDataPlaceholder? = docRef!!.getNothingFoundPlaceholder()

        if (placeholder != null && placeholder.navEventSpecs.isNotEmpty()) {
            showView(viewHolder().noDataButton)
        } else {
            viewHolder().noDataButton!!.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Unlike the no-contents view, the button is always shown here, whether or not a click
     * listener has been set.
     */
    fun showNoResults() {
        bindNoResultsPlaceholder()
        viewHolder().noDataLayout!!.setVisibility(View.VISIBLE)
        showView(viewHolder().noDataTitle)
        showView(viewHolder().noDataDescription)
        showView(viewHolder().noDataButton)
    }

    /**
     * Hides every placeholder view with GONE, so none of them take up space while the rows are
     * shown.
     */
    fun hideNoDataViews() {
        viewHolder().noDataImage!!.setVisibility(View.GONE)
        viewHolder().noDataLayout!!.setVisibility(View.GONE)
        viewHolder().noDataTitle!!.setVisibility(View.GONE)
        viewHolder().noDataDescription!!.setVisibility(View.GONE)
        viewHolder().noDataButton!!.setVisibility(View.GONE)
    }

    /**
     * Requires the layout to contain the SwipeRefreshLayout; otherwise the !! throws.
     */
    override fun swipeHeader(): ListNavView.SwipeHeader = ListNavView.SwipeHeader(viewHolder().swipeRefreshLayout!!)

    override fun adapter(): FilterableListRecyclerAdapter = getAdapter()!!

    /** Shows what the adapter holds: its rows, or the no-contents (no rows) or no-results (none pass) placeholder. */
    override fun reloadResults() {
        // Nothing to show before setupAdapter has run.
        val adapter = getAdapter() ?: return
        adapter.notifyDataSetChanged()
        // An empty adapter means there are no rows at all; an empty visibleList means rows exist
        // but none pass the search or filters. Example: 10 rows with no filter matches shows
        // no-results, and 0 rows shows no-contents.
        if (adapter.isEmpty || adapter.visibleList.isEmpty()) {
            hideList()
            if (adapter.isEmpty) showNoContents() else showNoResults()
        } else {
            hideNoDataViews()
            showList()
        }
    }

    private fun fragmentRef(): ListNavFragment {
        // The cast assumes the hosting navigation fragment is the ListNavFragment passed to the
        // constructor.
        return getNavFragment() as ListNavFragment
    }

    companion object {
        @JvmField
        val NAME_BYTES: ByteArray = byteArrayOf()

        /**
         * Combined with a second constant to form the XOR mask applied in decodeString.
         */
        private const val STRING_KEY = -8483275703991485037L

        // Rebuilds an encoded identifier character by character through reflective helper classes
        private fun decodeString(seed: Int, encoded: CharArray, out: Array<Any?>) {
            // DecoderState carries the seed and the current index between the reflective helper
            // calls, which receive it as both arguments.
            val state = DecoderState()
            state.seed = seed
            val length = encoded.size
            val values = LongArray(length)
            state.index = 0
            // The loop body never increments state.index itself; the loop ends only because the
            // second reflective call changes it.
            while (state.index < encoded.size) {
                val position = state.index
                val ch = encoded[state.index]
                val mixed: Long
                try {
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    // The class is fetched from ClassTable using arguments computed from framework
                    // calls, and its static method is invoked to mix in the current character.
                    val mixer = ClassTable.lookup(
                        36 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                        1252 - (ViewConfiguration.getLongPressTimeout() shr 16)
                    ) as Class<*>
                    mixed = mixer.getMethod(
                        decodeName(0, 0, 1), Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                    ).invoke(null, ch.code, state, state) as Long
                } catch (e: Throwable) {
                    // Reflective calls wrap exceptions in InvocationTargetException; rethrowing
                    // the cause surfaces the error the helper actually raised.
                    throw e.cause ?: e
                }
                // Each mixed value is stored at the position that was current before the helper
                // advanced the state.
                values[position] = mixed xor (STRING_KEY xor 0xf40360c32ba3adc4uL.toLong())
                try {
                    (ClassTable.lookup(
                        KeyEvent.normalizeMetaState(0) + 77,
                        Color.blue(0).toChar(),
                        552 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                    ) as Class<*>).getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass keeps only the low 16 bits of each long, because toInt().toChar()
            // truncates, and uses the same reflective step to move the index.
            val chars = CharArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                chars[state.index] = values[state.index].toInt().toChar()
                try {
                    (ClassTable.lookup(
                        TextUtils.getOffsetAfter("", 0) + 77,
                        (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                        Color.red(0) + 552
                    ) as Class<*>).getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result goes back through out[0], because the function returns nothing; callers
            // read decoded[0].
            out[0] = String(chars)
        }

        // Builds a reflective method name from the seed bytes
        private fun decodeName(first: Int, count: Int, offset: Int): String {
            val source = NAME_BYTES
            val size = count * 3 + 1
            var sourceIndex = 3 - first * 3
            var value = 115 - offset
            val bytes = ByteArray(size)
            val last = size - 1
            var index = 0
            bytes[index] = value.toByte()
            while (index != last) {
                sourceIndex++
                index++
                value += source[sourceIndex]
                bytes[index] = value.toByte()
            }
            return String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
        }
    }
}
