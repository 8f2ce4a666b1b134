/*
 * Ties one UI block to its BlockInfo. It takes the block's data either from the embedded data or
 * from a lazy load on the application coroutine scope, builds a view holder for the block type,
 * sets margins and height, renders the title template and themes the view. It also registers a
 * local broadcast receiver whose triggers reload the data and then rebuild and retheme the view.
 * initInfo must come first, since most members dereference blockInfo with !!. createNewBlockView
 * or withViewHolder must run before any member that touches viewHolder. Without embedded data,
 * loadLazyBlockData must have completed before blockData, content or actions are read.
 */
package com.prirero.android.models.block

import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.AccessibilityDelegateCompat
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.utils.DoNotRenderValues
import com.prirero.android.utils.ReloadTriggers
import com.prirero.android.utils.RenderValues
import com.lpl.lpleventsv2.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.BlockColors
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.MainApplication
import o.MismatchReport
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import o.ReflectionHelper
import com.prirero.android.appreload.receivers.SimpleAppReloadReceiver as ReloadCallback
import o.ServiceLocator
import o.TemplateRenderer
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CountDownLatch

/**
 * @param <C> - block content class type
 * @param <A> - actions class type
 */
abstract class BlockCreator<C : BlockContent, A, H : BlockCreator.BlockViewHolder> protected constructor() {

    /**
     * Null until the first load starts. Because MAX_SIMULTANEOUS_DATA_LOADING is 1, a count of 1
     * means a load is still running and 0 means it has finished.
     */
    private var lazyDataLoadingLatch: CountDownLatch? = null

    /**
     * Set only by initBlockData after a lazy load emits a value, and read through the
     * lazyBlockData getter.
     */
    private var lazyblockData: BlockData<C, A>? = null

    private var blockInfo: BlockInfo<C, A>? = null

    /**
     * Holds the receiver from the latest registerReloadTriggers call; unregisterFromChanges
     * removes only this one.
     */
    private var updateReceiver: BaseAppReloadReceiver? = null

    /**
     * Assigned by createNewBlockView or withViewHolder; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewHolder: H
    protected var navThemeDirectives: JsonNode? = null

    /**
     * Replaced by newRv at each setupBlockView, so values from an earlier render are not reused.
     */
    private var renderValues: RenderValues = RenderValues()

    /**
     * Decided in createNewBlockView and passed to the view holder factory.
     */
    @JvmField
    protected var elevated = false

    fun getRenderValues(): RenderValues {
        return renderValues
    }

    /**
     * Each finished load is replaced by a fresh latch, so a reload starts over. The listener runs
     * only after the data has been stored, so listeners can read blockData at once.
     */
    fun loadLazyBlockData(blockDataLoadedListener: BlockDataLoadedListener) {
        val lazyDataLoadingLatch = lazyDataLoadingLatch
        // A call made while a load is still running returns without ever calling its listener.
        if (lazyDataLoadingLatch != null && lazyDataLoadingLatch.count == MAX_SIMULTANEOUS_DATA_LOADING.toLong()) {
            return  //Prevent second data load of data if it is still being loaded
        }

        this.lazyDataLoadingLatch = CountDownLatch(MAX_SIMULTANEOUS_DATA_LOADING)

        // Embedded data needs no fetch; the latch is counted down and the listener runs at once
        // on the calling thread.
        if (blockInfo!!.embeddedBlockData != null) {
            this.lazyDataLoadingLatch!!.countDown()
            blockDataLoadedListener.onBlockDataLoaded()
        } else {
            ServiceLocator.applicationScope.launch {
                // A missing sourceLoader gives a null flow, which falls through to the countDown
                // in the elvis branch below.
                val blockDataFlow = blockInfo?.sourceLoader?.load<BlockData<C, A>>()?.catch {
                    // A failed load ends without block data
                }
                // Only the first emitted value is used; an empty or failed flow skips the
                // listener but still counts down.
                blockDataFlow?.firstOrNull()?.let {
                    // The value inside let is never null, so initBlockData's null check does not
                    // fire on this path.
                    this@BlockCreator.lazyDataLoadingLatch!!.countDown()
                    initBlockData(it)
                    blockDataLoadedListener.onBlockDataLoaded()
                } ?: this@BlockCreator.lazyDataLoadingLatch!!.countDown()
            }
        }
    }

    /**
     * A null BlockInfo is accepted here, but later members that use blockInfo!! will then throw
     * NullPointerException.
     */
    fun initInfo(blockInfo: BlockInfo<C, A>?): BlockCreator<C, A, H> {
        this.blockInfo = blockInfo
        return this
    }

    /**
     * Rejects null data with a RuntimeException that names the block id; otherwise stores the data
     * and returns this for chaining.
     */
    @Throws(NullPointerException::class)
    private fun initBlockData(lazyblockData: BlockData<C, A>?): BlockCreator<*, *, *> {
        if (lazyblockData == null) {
            throw RuntimeException("Null lazy block data for id: " + id)
        }
        this.lazyblockData = lazyblockData
        return this
    }

    fun withNavThemeDirectives(navThemeDirectives: JsonNode?): BlockCreator<*, *, *> {
        this.navThemeDirectives = navThemeDirectives
        return this
    }

    /**
     * Embedded data always wins. Otherwise this throws RuntimeException if no load was ever
     * started, and NullPointerException if a load started but has not yet stored data.
     */
    open val blockData: BlockData<C, A>
        get() = if (blockInfo!!.embeddedBlockData != null)
            blockInfo!!.embeddedBlockData
        else
            lazyBlockData!!

    /**
     * A started latch lets this return null while the load is in flight; only a missing latch
     * throws.
     */
    private val lazyBlockData: BlockData<C, A>?
        get() {
            if (lazyDataLoadingLatch == null) {
                throw RuntimeException("Lazy data loading was never started")
            }
            return lazyblockData
        }

    val blockContent: C?
        get() = blockData.content

    fun getBlockInfo(): BlockInfo<*, *>? {
        return blockInfo
    }

    val id: String
        get() = blockInfo!!.id

    val uiInfo: BlockInfo.UiInfo?
        get() = blockInfo?.uiInfo

    private val blockType: BlockType
        get() = blockInfo!!.blockType

    /**
     * Blocks without a data source get an empty ReloadTriggers, so their reload filter has nothing
     * from the source to match.
     */
    open fun getReloadTriggers(): ReloadTriggers {
        return if (blockInfo!!.dataSource != null) blockInfo!!.dataSource.reloadTriggers else ReloadTriggers()

    }

    fun getBlockInputKey(): String? {
        return blockInfo!!.blockInputKey
    }

    fun createNewBlockView(blocksContainer: ViewGroup?, viewId: Int): BlockCreator<C, A, H> {
        return createNewBlockView(blocksContainer, viewId, null)
    }

    /**
     * A non-null forceElevate overrides everything. Otherwise the block type's default is used,
     * unless the embedded theme has a "card" entry. If there is no embedded data, reading it
     * throws, the catch absorbs it and the type default stays. The cast to H is unchecked.
     */
    fun createNewBlockView(blocksContainer: ViewGroup?, viewId: Int, forceElevate: Boolean?): BlockCreator<C, A, H> {
        val viewType = blockInfo!!.blockType.viewType

        if (forceElevate != null) {
            elevated = forceElevate
        } else {
            elevated = blockInfo!!.blockType.isDefaultElevation
            try {
                if (blockInfo!!.embeddedBlockData.blockTheme.has("card")) {
                    elevated = blockInfo!!.embeddedBlockData.blockTheme["card"].asBoolean()
                }
            } catch (e: Exception) {
                // Do nothing since elevated is already set
            }

        }
        viewHolder = BlockType.fromViewType(viewType).createBlockViewHolder(blocksContainer, elevated) as H
        viewHolder.blockView.id = viewId
        return this
    }

    /**
     * Example with a 16 px block margin: ordinary blocks get margins 16, 8, 16, 8, while a
     * BANNER_IMAGE sets only its bottom margin to 8. A DOUBLE-style multiplier of 2 on a 100 px
     * height gives 200 + 8*2*1 = 216, which adds the vertical gap that would sit between two
     * single blocks. The margin/2 division is integer, so a 15 px margin adds 14 per extra unit.
     */
    open fun adjustViewHeight(): BlockCreator<C, A, H> {

        val params = viewHolder.blockView.layoutParams as ViewGroup.MarginLayoutParams

        val margin = viewHolder.blockView.context.resources.getDimension(R.dimen.block_margin).toInt()

        if (blockType !== BlockType.BANNER_IMAGE) {
            val topBottomMargin = margin / 2
            params.setMargins(margin, topBottomMargin, margin, topBottomMargin)
        } else {
            params.bottomMargin = margin / 2
        }

        if (viewHeight !== BlockInfo.UiInfo.Height.SINGLE) {
            val heightMultiplier = viewHeight.heightMultiplier

            params.height = params.height * heightMultiplier
            params.height = params.height +
                    margin / 2 * 2 * (heightMultiplier - 1)
        }

        return this
    }

    /**
     * Renders the template unless the data source disables rendering of its response
     */
    protected fun optionalRender(templateToRenderWithDsResult: String): String {
        return if (blockInfo!!.dataSource != null && !blockInfo!!.dataSource.shouldRenderResponse()) {
            templateToRenderWithDsResult
        } else obligatoryRender(templateToRenderWithDsResult)

    }

    private fun obligatoryRender(templateToRenderWithDsResult: String): String {
        return TemplateRenderer.render(templateToRenderWithDsResult, renderValues)
    }


    protected abstract fun setupActions(): BlockCreator<C, A, H>

    fun reSetupBlockView(): BlockCreator<C, A, H> {
        return setupBlockView()
    }

    /**
     * newRv runs first so the title is rendered with fresh values. blockContent!! throws if a
     * block with a title view has no content. setupActions runs last, after the title is set.
     */
    open fun setupBlockView(): BlockCreator<C, A, H> {

        newRv() //Renew RV if we re-setup block

        if (viewHolder!!.titleView != null) {
            viewHolder!!.titleView!!.text = optionalRender(blockContent!!.getTitleText())
        }

        setupActions()
        return this
    }

    /**
     * Directives combine the event theme for this block type with the nav directives and the
     * block's own theme overrides. BlockColors supplies the per-type fallback colours for the
     * title and the background.
     */
    open fun themeBlockView(): BlockCreator<C, A, H> {

        val directives = getBlockDirectives()

        Themer.themeText("title", viewHolder!!.titleView, directives,
                BlockColors
                        .colorsFor(blockType)["title"])

        Themer.themeBackground(viewHolder!!.blockView, directives,
                BlockColors
                        .colorsFor(blockType)["background"])

        return this
    }

    open fun reThemeBlockView(): BlockCreator<C, A, H> {
        themeBlockView()
        return this
    }

    fun getBlockInputValue(): Any? {
        return viewHolder!!.inputValue
    }

    /**
     * The filter is built from getReloadTriggers. Calling this twice registers a second receiver
     * and keeps only the newer one in updateReceiver.
     */
    fun registerReloadTriggers(): BlockCreator<C, A, H> {
        updateReceiver = getBlockReloadReceiver()

        LocalBroadcastManager.getInstance(MainApplication.instance as Context)
                .registerReceiver(updateReceiver!!, AppReloadFilter(getReloadTriggers()) as IntentFilter)
        return this
    }

    /**
     * Before building the receiver, this runs a state check through reflection. It reads a stored
     * timestamp and, if that is fresh, reuses a stored state array. Otherwise it computes a new
     * array from this object's identity hash code and stores both the array and the current
     * elapsedRealtime. Any failure while reading the timestamp or clock becomes a bare
     * RuntimeException.
     */
    protected open fun getBlockReloadReceiver(): BaseAppReloadReceiver {
        // Integrity state is cached with a timestamp; it is recomputed and stored again once older than 1975 ms
        val cacheValid = try {
            val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val checkedAt = (ReflectionHelper.loadClass(36 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                    (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) + 164) as Class<*>)
                    .getField("AudioAttributesCompatParcelizer").getLong(null)
            // A stored value of -1 means nothing has been cached yet. Example: stored at 10000 ms,
            // the cache is still valid at 11975 ms and is recomputed at 11976 ms.
            checkedAt != -1L && checkedAt + 1975L >= (Class.forName("android.os.SystemClock")
                    .getDeclaredMethod("elapsedRealtime").invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val state: Array<Any?>
        if (cacheValid) {
            state = (ReflectionHelper.loadClass(35 - TextUtils.indexOf("", '0', 0, 0),
                    (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 164) as Class<*>)
                    .getField("AudioAttributesImplApi26Parcelizer").get(null) as Array<Any?>
        } else {
            val identityHashCode = System.identityHashCode(this)
            state = try {
                (ReflectionHelper.loadClass(View.MeasureSpec.makeMeasureSpec(0, 0) + 36,
                        TextUtils.getOffsetBefore("", 0).toChar(),
                        164 - (ViewConfiguration.getTapTimeout() shr 16)) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Int::class.javaPrimitiveType)
                        .invoke(null, identityHashCode) as Array<Any?>
            } catch (e: Throwable) {
                // Method.invoke wraps thrown exceptions, so rethrowing the cause lets the original
                // exception surface instead of the wrapper.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            (ReflectionHelper.loadClass((ViewConfiguration.getFadingEdgeLength() shr 16) + 36,
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                    -16777052 - Color.rgb(0, 0, 0)) as Class<*>)
                    .getField("AudioAttributesImplApi26Parcelizer").set(null, state)
            val now = try {
                Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            (ReflectionHelper.loadClass((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 35,
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                    Color.rgb(0, 0, 0) + 16777380) as Class<*>)
                    .getField("AudioAttributesCompatParcelizer").set(null, now)
        }

        // The state array holds int arrays at indexes 0 and 1 and a String at index 2; only the
        // first element of each int array is compared.
        val second = (state[1] as IntArray)[0]
        val first = (state[0] as IntArray)[0]
        if (first != second) {
            val details = ArrayList<String>()
            details.add(state[2] as String)
            MismatchReport(first, second, 4)
            val values = IntArray(first)
            val lastIndex = first - 1
            values[lastIndex] = 1
            Toast.makeText(null, values[first * lastIndex % 2 - 1], 1).show()
        }

        // The returned receiver only forwards to onReloadTriggered, so subclasses change reload
        // behaviour by overriding that method.
        return object: ReloadCallback(){
            override fun onReloadTriggered() {
                this@BlockCreator.onReloadTriggered()
            }
        }
    }

    fun withViewHolder(viewHolder: H): BlockCreator<C, A, H> {
        this.viewHolder = viewHolder
        return this
    }

    open fun getBundleToRestore(): Bundle? {
        return null
    }

    open fun onBlockVisible() {
    }

    open fun onBlockHidden() {
    }

    open fun restoreFromBundle(bundle: Bundle) {
    }

    /**
     * Does nothing if registerReloadTriggers was never called. The field is not cleared, so a
     * second call unregisters the same receiver again.
     */
    open fun unregisterFromChanges() {
        val updateReceiver = updateReceiver
        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(MainApplication.instance as Context)
                    .unregisterReceiver(updateReceiver)
        }
    }

    /**
     * With embedded data the view is rebuilt and rethemed at once on the calling thread. With a
     * lazy source, a reload arriving while a load is still running is dropped.
     */
    open fun onReloadTriggered() {
        loadLazyBlockData(object: BlockDataLoadedListener {
            override fun onBlockDataLoaded() {
                this@BlockCreator.reSetupBlockView()
                this@BlockCreator.themeBlockView()
            }
        })
    }

    /**
     * Compares the measured pixel height with the default block height dimension by exact float
     * equality, so it is false before layout, when the height is 0.
     */
    protected open val isSingleHeightBlock: Boolean
        get() {
        return viewHolder!!.blockView.height.toFloat() == viewHolder!!.blockView.context.resources.getDimension(R.dimen.block_default_height)
    }

    open fun removeBlockClickFeedback() {
    }

    fun getThemeHelper(): ThemeHelper {
        return themeHelper
    }

    /**
     * The block type string picks the base block theme from the event theme before the overrides
     * are applied.
     */
    protected fun getBlockDirectives(): JsonNode {
        return themeHelper.eventTheme().getBlock(blockType.typeString, navThemeDirectives, blockThemeOverrideDirectives)
    }

    /**
     * MissingNode stands in when the block has no theme of its own. The blockData getter can throw
     * before the null checks are reached.
     */
    private val blockThemeOverrideDirectives: JsonNode
        get() = if (blockData != null && blockData.blockTheme != null) blockData.blockTheme else MissingNode.getInstance()

    /**
     * A missing BlockInfo, UiInfo or height all default to SINGLE, which adjustViewHeight leaves
     * unchanged.
     */
    protected val viewHeight: BlockInfo.UiInfo.Height
        get() = blockInfo?.uiInfo?.height ?: BlockInfo.UiInfo.Height.SINGLE

    fun validate() {

    }

    /**
     * Uses BlockInfo's equals, not identity.
     */
    fun isFromBlockInfo(blockInfo: BlockInfo<*, *>): Boolean {
        return this.blockInfo == blockInfo
    }

    fun withUpdatedBlockInfo(blockInfo: BlockInfo<C, A>?): BlockCreator<C, A, H> {
        return initInfo(blockInfo)
    }

    /**
     * Changes only the id of the existing view; the view holder itself is not rebuilt.
     */
    fun withNewViewId(viewId: Int): BlockCreator<C, A, H> {
        viewHolder.blockView.id = viewId
        return this
    }

    /**
     * When the data source opts out of rendering, the shared DoNotRenderValues instance is used
     * instead of a new RenderValues.
     */
    fun newRv() {
        renderValues = if (blockInfo!!.dataSource != null && !blockInfo!!.dataSource.shouldRenderResponse()) {
            DoNotRenderValues.INSTANCE as RenderValues
        } else {
            RenderValues()
        }
    }

    fun setBlockInfoForUnitTest(blockInfo: BlockInfo<C, A>?) {
        this.blockInfo = blockInfo
    }

    val actions: A
        get() = blockData.actions

    fun interface BlockDataLoadedListener {
        fun onBlockDataLoaded()
    }

    /**
     * Compares blockInfo, content and actions. All three getters except blockInfo read blockData,
     * so comparing creators whose lazy data is not loaded throws. hashCode reads the same three
     * values, which keeps it consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val creator = other as BlockCreator<*, *, *>
        return !(blockInfo != creator.blockInfo ||
                blockContent != creator.blockContent ||
                actions != creator.actions)
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf(blockInfo, blockContent, actions))
    }

    /**
     * titleView is looked up once in init using blockTitleId. A subclass override of blockTitleId
     * is read during this constructor, before the subclass's own fields are set, so it must not
     * depend on them.
     */
    open class BlockViewHolder(blockView: ViewGroup) : RecyclerView.ViewHolder(blockView) {
        @JvmField
        val titleView: TextView?

        var blockCreator: BlockCreator<*, *, *>? = null
        /**
         * Null unless a subclass overrides it; getBlockInputValue returns this value.
         */
        open val inputValue: Any? = null

        val blockView: ViewGroup
            get() = itemView as ViewGroup

        protected open val blockTitleId: Int
            get() = R.id.block_title

        init {
            this.titleView = blockView.findViewById(blockTitleId)
        }

        private fun setBlockViewId(viewId: Int) {
            blockView!!.id = viewId
        }

        fun onViewRecycled() {
        }
    }

    companion object {
        protected const val TAG = "BlockCreator"

        /**
         * One ThemeHelper instance is shared by every creator through this companion.
         */
        protected val themeHelper = ThemeHelper.getInstance()

        /**
         * Adds a click action to the accessibility node info of the host view
         */
        @JvmField
        protected var accessibilityClickDelegate: AccessibilityDelegateCompat = object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            }
        }

        /**
         * The latch in loadLazyBlockData is created with this count, so exactly one countDown
         * marks a load as finished.
         */
        private const val MAX_SIMULTANEOUS_DATA_LOADING = 1
    }
}
