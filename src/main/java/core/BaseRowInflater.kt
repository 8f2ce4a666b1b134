/*
 * Builds and binds list rows described by a renderable nav doc. configure stores the doc and
 * render type. fetchView or loadRowInfo then resolves the row's data, and bindList turns it into
 * child views. Row data is the first map emitted by a flow chosen from the source loader's
 * data-source type: enum values read locally, a locally run script action, or a GET or POST
 * request. On a first load that request observes a cache table and refreshes it when collection
 * starts. RowLoader turns the map into row info, and bindInfo and applyTheme then fill and style
 * the holder's views.
 */
package core

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.lpl.lpleventsv2.R
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.EventTheme
import com.prirero.android.models.NavEvent
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

abstract class BaseRowInflater<H : BaseRowInflater.RowViewHolder, I : BaseRowInfo> private constructor(contrastModeHelper: ContrastModeHelper) {
    /**
     * Set to true by fetchView and loadRowInfo; bindInfo attaches a click listener only while this
     * is true.
     */
    private var clickable: Boolean = false
    /**
     * Stays null until configure runs; rowTheme, bindInfo's click handler and configure itself use
     * it with !!, so configure must run before binding or theming.
     */
    private var navDoc: RenderableNavDoc? = null
    /**
     * Null until configure; inflateRowView dereferences it with !!, and applyTheme uses it to pick
     * contrast colors.
     */
    private var rowType: RowRenderType? = null
    @JvmField
    var node: JsonNode? = null

    constructor() : this(AppGraph.contrastModeHelper())

    /**
     * Looks up each optional subview by id once per holder; any view the layout lacks stays null,
     * and binding and theming skip it.
     */
    open class RowViewHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {
        @JvmField
        var titleView: TextView? = rowView.findViewById(com.datadog.android.R.id.title)
        @JvmField
        var subtitleView: TextView? = rowView.findViewById(R.id.subtitle)
        @JvmField
        var imageView: ImageView? = rowView.findViewById(R.id.image)
        @JvmField
        var badgeView: TextView? = rowView.findViewById(R.id.badge)
        @JvmField
        var arrowView: ImageView? = rowView.findViewById(R.id.image_arrow)
        @JvmField
        var backgroundImageView: ImageView? = rowView.findViewById(R.id.backgroundImage)
        @JvmField
        var backgroundOverlay: View? = rowView.findViewById(R.id.backgroundOverlay)
        @JvmField
        var divider: View? = rowView.findViewById(R.id.horizontalDivider)
    }

    open fun navDoc(): RenderableNavDoc? {
        return this.navDoc
    }

    @JvmName(name = "rowType")
    protected fun rowType(): RowRenderType? {
        return this.rowType
    }

    /**
     * Returns the container at once, but binding runs later in an app-scope coroutine, so the
     * group stays as passed (or empty) until loading finishes, and it is left untouched when
     * loadRowInfo yields null.
     */
    fun fetchView(jsonNode: JsonNode?, viewGroup: ViewGroup? = null): ViewGroup {
        val context: ViewGroup = viewGroup ?: createLayout(AppContextHolder.appContext())
        this.node = jsonNode
        clickable = true
        AppGraph.appScope.launch {
            val info: BaseRowInfo? = this@BaseRowInflater.loadRowInfo(jsonNode)

            if (info != null) {
                this@BaseRowInflater.bindList(context, mutableListOf<BaseRowInfo>(info))
            }
        }

        return context
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindList(group: ViewGroup, list: List<BaseRowInfo>) {
        // An empty list hides the group; otherwise only a "visible" render value on the first row
        // that equals Boolean false hides it, and a missing or other value keeps it shown.
        val hidden: Boolean = if (list.isEmpty()) {
            true
        } else {
            val first: RowInfo? = list[0]
            val visible: Any? = first?.renderValues?.get("visible")
            visible == false
        }
        group.visibility = if (hidden) View.GONE else View.VISIBLE

        for (index in 0 until list.size) {
            val info: I = list[index] as I
            val childAt: View? = group.getChildAt(index)
            val holder: H
            if (childAt == null) {
                // New rows use the configured row type's layout and are added before the holder is
                // made, so the group's child order matches the list index.
                val view: View = inflateRowView(group)
                group.addView(view)
                holder = createViewHolder(view)
            } else {
                holder = createViewHolder(childAt)
                applyTheme(holder, info)
            }
            bindInfo(holder, info)
            applyTheme(holder, info)
        }

        // Drop rows left over from a longer previous list.
        for (index in group.childCount - 1 downTo list.lastIndex + 1) {
            group.removeViewAt(index)
        }
    }

    /**
     * Yields null when there is no nav doc or source loader, when building the flow throws, when
     * the flow fails, or when it emits nothing or a null map.
     */
    suspend fun loadRowInfo(node: JsonNode?): BaseRowInfo? {
        this.node = node
        clickable = true
        val navDoc: RenderableNavDoc = navDoc() ?: return null

        // A doc with this id skips loading and builds a fixed row from the given title and image
        // keys.
        if (navDoc.id.equals("eventslist")) {
            return RowLoader(navDoc).createRowInfo(mapOf<String, String>(
                "title" to "section_title.other_events",
                "img" to "icon.spotman.all-events"
            ))
        }

        val sourceLoader: SourceLoader = navDoc.sourceLoader ?: return null

        // Clears the consumed flag before a new load; each flow path sets it again through
        // markConsumed.
        sourceLoader.consumed.set(false)
        sourceLoader.espressoIdlingResource

        // firstLoad is true here, so GET and POST sources go through cache observation; errors
        // thrown while choosing the flow, such as an unknown type or method, become null.
        val flow = runCatching { buildSourceFlow(sourceLoader, true) }.getOrNull() ?: return null
        // catch swallows upstream errors so firstOrNull returns null; only the first emission is
        // used, and collection of the cache observation stops after it.
        val map = flow.catch { }.firstOrNull() ?: return null

        return RowLoader(navDoc).createRowInfo(map)
    }

    // The event is a lateinit property of the repository; reading it before it is set throws.
    private fun SourceRepository.eventOrNull(): PrireRoEvent? {
        return try {
            event
        } catch (exception: UninitializedPropertyAccessException) {
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun buildSourceFlow(loader: SourceLoader, firstLoad: Boolean): Flow<Map<String, Any?>?>? {
        val dataSource = loader.dataSource

        if (DataSource.Type.Enum == dataSource.sourceType) {
            // The enum path marks the loader consumed when the flow is built, not when it emits,
            // and reads the values on the loader's dispatcher.
            val typeReference = object : TypeReference<Map<String, Any?>>() {}
            loader.markConsumed()
            return flow {
                emit(loader.readEnumValues(typeReference))
            }.flowOn(loader.dispatcher)
        }

        // An empty flow makes loadRowInfo's firstOrNull yield null.
        if (loader.repository.eventOrNull() == null) {
            loader.markConsumed()
            return emptyFlow()
        }

        val prireRoEvent: PrireRoEvent = loader.repository.event
        if (loader.dataSource.sourceType == DataSource.Type.JavaScript) {
            val appScriptsExecutor: LocalAppScriptsExecutor = loader.localAppScriptExecutor
            val filePath: String = loader.getRenderedString(loader.dataSource.jsPath)
            val params = loader.renderedParams
            val info = AppScriptInfo(filePath, params)
            // Runs locally only when the executor's repository has an event, local scripts are
            // allowed, and the path maps to MorselVisibility. Any other case, a logged failure or
            // a non-map result gives null and falls through to the network request.
            val localResponse: Map<String, Any?>? =
                if (appScriptsExecutor.repository.eventOrNull() != null &&
                    appScriptsExecutor.configurationManager.canRunScriptsLocally()
                ) {
                    when (NavigationActionType.from(info.path)) {
                        NavigationActionType.MorselVisibility -> runCatching {
                            val action: NavigationAction = MorselVisibilityAction()
                            action.handleSourceLoad(
                                appScriptsExecutor.repository.event,
                                info,
                                appScriptsExecutor.trHelper,
                                appScriptsExecutor.configurationManager
                            )
                        }.onFailure {
                            AppIdiomManager.log("Exception in executeSourceLoadLocally: $it")
                        }.getOrNull() as? Map<String, Any?>
                        else -> null
                    }
                } else {
                    null
                }

            if (localResponse != null) {
                loader.markConsumed()
                return flowOf(localResponse)
            }
        }

        val headers: Map<String, Any?>? = loader.renderedHeaders
        val sourceType = dataSource.sourceType

        val url: String
        val method: String
        val params: Map<String, Any?>?
        when (sourceType) {
            DataSource.Type.JavaScript -> {
                val nodeUrl = prireRoEvent.nodeUrl
                val eid = prireRoEvent.eid
                val renderedString: String = loader.getRenderedString(loader.dataSource.jsPath)
                // The script URL is built by a class resolved at runtime.
                url = try {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val resolved = ClassResolver.resolve(
                        (50109 - complexToFloat.compareTo(0.0f)).toChar(),
                        -1 - TextUtils.lastIndexOf("", '0', 0),
                        View.MeasureSpec.getSize(0) + 32
                    ) as Class<*>
                    // invoke with a null receiver needs a public static method taking three
                    // strings.
                    resolved.getMethod("write", String::class.java, String::class.java, String::class.java)
                        .invoke(null, nodeUrl, eid, renderedString) as String
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the invoked method, so the cause is
                    // rethrown to surface the original error.
                    throw e.cause ?: e
                }
                params = loader.renderedParams
                method = "POST"
            }
            null -> {
                loader.markConsumed()
                error("Unknown ds type for: ${loader.docId} - ${loader.dataSource.sourceType}")
            }
            else -> {
                // A null method becomes an empty string, which reaches the unknown-method error
                // below.
                method = (loader.dataSource.method ?: "").uppercase(Locale.getDefault())

                val nodeUrl = prireRoEvent.nodeUrl
                val eid = prireRoEvent.eid
                // The base URL is built by a class resolved at runtime.
                val baseUrl: String = try {
                    val c = (View.combineMeasuredStates(0, 0) + 50109).toChar()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (ClassResolver.resolve(
                        c,
                        1 - scrollFriction.compareTo(0.0f),
                        32 - View.MeasureSpec.getMode(0)
                    ) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java)
                        .invoke(null, nodeUrl, eid) as String
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                url = baseUrl + loader.getRenderedString(loader.dataSource.sourceUrl)
                params = null
            }
        }

        // Method matching is exact after uppercasing; a POST with no params sends an empty map,
        // and other methods mark the loader consumed and throw.
        return when (method) {
            "GET" -> buildGetFlow(loader, url, headers, firstLoad)
            "POST" -> buildPostFlow(loader, url, params ?: emptyMap(), headers, firstLoad)
            else -> {
                loader.markConsumed()
                error("Unknown method type for: ${loader.docId}")
            }
        }
    }

    /**
     * On a first load, cache rows keyed by URL, hash 0 and the event's appEIDPID (empty without an
     * event) are observed. onStart triggers a refresh before collection, and repeated rows are
     * dropped. Later loads fetch once, and errors go to onGetFailed, so the flow ends without
     * emitting.
     */
    private fun buildGetFlow(
        loader: SourceLoader,
        sourceUrl: String,
        headers: Map<String, Any?>?,
        firstLoad: Boolean,
    ): Flow<Map<String, Any?>?> {
        val repository = loader.repository
        val responses: Flow<Map<String, Any?>?> = if (firstLoad) {
            val appEidPid = if (repository.eventOrNull() != null) repository.event.appEIDPID else ""
            val typeReference = object : TypeReference<Map<String, Any?>>() {}
            repository.database.sourceCacheDao().observe(sourceUrl, 0, appEidPid)
                .distinctUntilChanged()
                .map { cached -> cached?.response }
                .map { body -> JsonParsing.read(body, typeReference) }
                .flowOn(repository.dispatcher)
                .onStart { repository.refreshGet(sourceUrl, headers, firstLoad) }
        } else {
            val typeReference = object : TypeReference<Map<String, Any?>>() {}
            flow {
                emit(repository.fetchGet(sourceUrl, headers, firstLoad, typeReference))
            }.catch { repository.onGetFailed(sourceUrl, it) }
                .flowOn(repository.dispatcher)
        }
        // Every emission, cached or fetched, marks the loader consumed.
        return responses.onEach { loader.markConsumed() }
    }

    /**
     * Mirrors buildGetFlow, but the cache key uses the hash of the encoded params, so each
     * parameter set has its own cache entry. The non-first-load path has no flowOn and runs on the
     * collector's context.
     */
    private fun buildPostFlow(
        loader: SourceLoader,
        sourceUrl: String,
        params: Map<String, Any?>,
        headers: Map<String, Any?>?,
        firstLoad: Boolean,
    ): Flow<Map<String, Any?>?> {
        val repository = loader.repository
        val encodedParams = repository.prepareParams(params)
        val responses: Flow<Map<String, Any?>?> = if (firstLoad) {
            val hashCode = encodedParams.hashCode()
            val appEidPid = if (repository.eventOrNull() != null) repository.event.appEIDPID else ""
            val typeReference = object : TypeReference<Map<String, Any?>>() {}
            repository.database.sourceCacheDao().observe(sourceUrl, hashCode, appEidPid)
                .distinctUntilChanged()
                .map { cached -> cached?.response }
                .map { body -> JsonParsing.read(body, typeReference) }
                .flowOn(repository.dispatcher)
                .onStart { repository.refreshPost(sourceUrl, encodedParams, headers, firstLoad) }
        } else {
            val typeReference = object : TypeReference<Map<String, Any?>>() {}
            flow {
                emit(repository.fetchPost(sourceUrl, encodedParams, headers, firstLoad, typeReference))
            }.catch { repository.onPostFailed(sourceUrl, encodedParams, it) }
        }
        return responses.onEach { loader.markConsumed() }
    }

    private fun createLayout(context: Context): ViewGroup {
        // MATCH_PARENT width and WRAP_CONTENT height, in a vertical orientation, so rows stack
        // full width.
        val layoutParams = LinearLayout.LayoutParams(-1, -2)
        return LinearLayout(context).apply {
            orientation = 1
            setLayoutParams(layoutParams)
        }
    }

    fun inflateRowView(viewGroup: ViewGroup): View {
        return inflateRow(rowType!!.resourceId, viewGroup)
    }

    @JvmName(name = "inflateView")
    fun inflateView(viewGroup: ViewGroup, i: Int): View {
        return inflateRow(i, viewGroup)
    }

    /**
     * Inflates without attaching; bindList adds the view itself.
     */
    protected open fun inflateRow(i: Int, viewGroup: ViewGroup): View {
        return LayoutInflater.from(viewGroup.context)
            .inflate(i, viewGroup, false)
    }

    @Suppress("UNCHECKED_CAST")
    open fun createViewHolder(view: View): H {
        return RowViewHolder(view) as H
    }

    /**
     * Requires a non-null holder and info.
     */
    open fun bindInfo(parcelizer: H?, info: I?) {
        setTextOrHide(info!!.title, parcelizer!!.titleView)
        setTextOrHide(info.subtitle, parcelizer.subtitleView)

        val badge: String? = info.badge
        val textView: TextView? = parcelizer.badgeView

        if (textView != null) {
            // A single-space badge shows the view and keeps whatever text it already holds.
            if (badge == " ") {
                textView.visibility = View.VISIBLE
            } else {
                val trimmed: String = badge?.trim { it <= ' ' } ?: ""
                // A nonzero parsed value is shown truncated to an integer, e.g. " 3.7 " gives "3".
                // Zero, blank input or a null parse result hides the badge as INVISIBLE, which
                // keeps its layout space.
                val number: Float? = if (trimmed.isNotEmpty()) CouchTyper.parseFloat(trimmed) else null
                val str: String = if (number != null && number != 0.0f) number.toInt().toString() else ""

                if (str.isEmpty()) {
                    textView.visibility = View.INVISIBLE
                } else {
                    textView.text = str
                    textView.visibility = View.VISIBLE
                }
            }
        }

        val str2: String? = info.imageUrl

        val str3: String? = info.placeholderUrl

        // Empty image and placeholder strings are turned into null before bindImage sees them.
        bindImage(
            if (TextUtils.isEmpty(str2)) null else str2,
            parcelizer.imageView,
            info,
            if (TextUtils.isEmpty(str3)) null else str3
        )

        // The listener captures render values and context at bind time but reads the nav doc when
        // tapped, so a later configure changes the tap's target.
        if (clickable) {
            val values: RenderValues? = info.renderValues
            val context: Context = parcelizer.itemView.context
            parcelizer.itemView.setOnClickListener {
                val doc: NavDoc = navDoc()!!
                val navEventSpecs: ArrayList<NavEvent> = doc.navEventSpecs
                NavEventDispatcher.dispatch(navEventSpecs, null, values, context)
            }
        }

        parcelizer.itemView.visibility = View.VISIBLE
    }

    /**
     * Empty text or maxLines of 0 or less hides the view as INVISIBLE. The content description is
     * still set, possibly to null or empty text.
     */
    private fun setTextOrHide(str: String?, textView: TextView?) {
        if (textView != null) {
            var text: String? = str

            if (TextUtils.isEmpty(str) || textView.maxLines <= 0) {
                textView.visibility = View.INVISIBLE
            } else {
                // Caps length at 150 characters per line, e.g. maxLines 2 allows 300. An unlimited
                // Int.MAX_VALUE overflows to -150, so the lines > 0 guard skips truncation.
                val lines: Int = textView.maxLines * 150

                if (lines > 0) {
                    if (str!!.length > lines) {
                        text = str.substring(0, lines)
                        textView.setEllipsize(TextUtils.TruncateAt.END)
                    }
                }

                textView.text = text
                textView.visibility = View.VISIBLE
            }

            textView.contentDescription = text
        }
    }

    /**
     * When both URLs are empty the bitmap is cleared but visibility is left as is. A
     * no_placeholder tag on the view also clears it instead of loading.
     */
    open fun bindImage(str: String?, view: ImageView?, info: I?, placeholderURL: String?) {
        if (TextUtils.isEmpty(str) && TextUtils.isEmpty(placeholderURL)) {
            if (view != null) {
                view.setImageBitmap(null)
            }

            return
        }

        if (view != null) {
            view.visibility = View.VISIBLE

            if (view.getTag(R.id.no_placeholder) != null) {
                view.setImageBitmap(null)
            } else {
                ImageLoader.load(str, view, null, null, placeholderURL, false, false, false, null, null)
            }
        }
    }

    @JvmName(name = "nodeOrMissing")
    protected fun nodeOrMissing(): JsonNode {
        return if (this.node != null) (this.node)!! else MissingNode.getInstance()
    }

    /**
     * Needs configure first, since the nav doc's row theme override is read with !!.
     */
    protected open fun rowTheme(): JsonNode {
        val theme: EventTheme = themeHelper.eventTheme()
        return theme.getRow(
            rowType,
            nodeOrMissing(),
            navDoc()!!.rowThemeOverride
        )
    }

    open fun applyTheme(parcelizer: H?, info: I?) {
        val node: JsonNode = rowTheme()
        val rowType: RowRenderType? = this.rowType

        // The contrast color map is empty when there is no row type or no entry for it, so each
        // lookup below passes null.
        val map: Map<String, ContrastModeColor> =
            (if (rowType == null) null else ContrastColors.forRowType(rowType)) ?: mapOf()

        // The background is always themed; each other view is themed only when its holder lookup
        // found it.
        Themer.applyBackground(parcelizer!!.itemView, node, map["background"])
        parcelizer.titleView?.let {
            Themer.applyText("title", it, node, map["title"])
        }

        parcelizer.subtitleView?.let {
            Themer.applyText("subtitle", it, node, map["subtitle"])
        }

        parcelizer.badgeView?.let {
            Themer.applyText("badge", it, node, map["badge"])
        }

        parcelizer.arrowView?.let {
            Themer.applyIconTint("list_row", it, node)
        }

        parcelizer.imageView?.let {
            Themer.applyImage("image_view", it, node)
        }

        parcelizer.divider?.let {
            Themer.applyDivider("title", it, node, map["divider"])
        }
    }

    /**
     * Stores the doc before reading it back, so navDoc() must return a non-null doc here. It then
     * picks the grid or row layout on the render type before storing it.
     */
    fun configure(renderableNavDoc: RenderableNavDoc?, navType: RowRenderType) {
        navDoc = renderableNavDoc

        val doc: NavDoc = navDoc()!!
        if (doc.useGridLayout()) {
            navType.renderCellLayout()
        } else {
            navType.renderRowLayout()
        }

        rowType = navType
    }

    companion object {
        /**
         * One theme helper is shared by every inflater instance.
         */
        private val themeHelper: ThemeHelper = ThemeHelper.getInstance()
        protected val tag: String = "BaseRowInflater"
    }
}
