/*
 * Hosts a home feed screen as a Compose view inside a navigation fragment, rendering the view
 * model's state as a list with a toolbar laid over it. The view model's state flow is collected
 * into HomeFeedContent, which builds the list from header image, write-a-post row, feed items and
 * loading spinner, then draws the toolbar last so it sits on top. A saveable
 * BlocksListStateHolder, built from navDoc, carries the search query and the toolbar, search and
 * post settings through recreation. Updates start in onStart, stop in onStop unless the activity
 * is changing configuration, and always stop when the view is destroyed. The toolbar's vertical
 * offset is shared state written by a nested scroll connection and read by the toolbar.
 */
package com.prirero.android.homefeed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.fasterxml.jackson.databind.JsonNode
import com.lpl.lpleventsv2.R
import com.prirero.android.compose.firstPlayableVisibleVideoItemId
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import o.ActivityFeedItem
import o.ActivityItem
import o.AnnouncementFeedItem
import o.AnnouncementItem
import o.ClassResolver as CipherClassResolver
import o.CipherState as CipherCursor
import o.DeletedFeedItem
import o.EmptyFeedItem
import o.FeedBottomPadding
import o.FeedDefaults
import o.FeedItem
import o.FeedShadowColor
import o.GalleryFeedItem
import o.GalleryItem
import o.HiddenFeedItem
import o.HomeFeedState
import o.HomeFeedViewModel
import o.LinkFeedItem
import o.LinkItem
import o.LocalContrastModeColors
import o.LocalFeedConfig
import o.LocalNavTheme
import o.NavigationToolbar
import o.PlaceholderFeedItem
import o.PostFeedItem
import o.PostItem
import o.SearchTextField
import o.UnsupportedFeedItem
import o.UserAvatar
import o.currentVideoPlayer
import org.joda.time.DateTime
import kotlin.math.roundToInt
import kotlin.math.sign

/**
 * Every feed row and the toolbar call back into this fragment for navDoc, theme, translations and
 * the view model, so they live here as members and LazyListScope extensions.
 */
class HomeFeedComposeFragment: NavFrg<BlocksListNavDoc>() {

    /**
     * The factory gets this fragment and its arguments; viewModels keeps one instance per
     * fragment, so it survives view recreation.
     */
    internal val viewModel: HomeFeedViewModel by viewModels {
        HomeFeedViewModel.Factory(this, arguments)
    }

    /**
     * Holds the previous and the current avatar memory cache keys for the write-a-post row; both
     * are empty until the first onCreateView.
     */
    private var cacheKeys: Pair<String, String> = Pair("", "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Shifts the last key into first and makes a fresh second key, so the avatar is cached
            // under a new key while the previous image serves as placeholder; for example a second
            // call turns ("", "AVATAR_t1") into ("AVATAR_t1", "AVATAR_t2").
            cacheKeys = cacheKeys.second to "AVATAR_${DateTime.now()}"
            // Disposes the composition when the view tree's lifecycle is destroyed, so the
            // composition ends with the fragment's view rather than when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The nav theme is looked up on each recomposition of this root and is provided
                // below to all feed content through LocalNavTheme.
                val nav: JsonNode = ThemeHelper.getInstance().getTheme().getNav(navDoc)
                CompositionLocalProvider(
                    LocalFeedConfig provides FeedDefaults.config(),
                    LocalNavTheme provides nav,
                ) {
                    val state by viewModel.state.collectAsState()
                    // Built from navDoc only on first composition; after process death or
                    // recreation it is restored through its Parcelable implementation instead.
                    val stateHolder = rememberSaveable { BlocksListStateHolder(navDoc) }
                    HomeFeedContent(state, stateHolder)
                }
            }
        }
    }

    /**
     * Runs the post action with this fragment as host; both the write-a-post row and its button
     * come through here.
     */
    private fun executeAppScript(appScriptInfo: AppScriptInfo) {
        WriteAPostAction(this, appScriptInfo).invoke()
    }

    override fun onStart() {
        super.onStart()
        viewModel.startUpdates()
    }

    override fun onStop() {
        super.onStop()
        // During a configuration change the view model outlives the fragment, so updates are left
        // running to avoid a stop and restart around rotation.
        if (activity?.isChangingConfigurations == false) {
            viewModel.stopUpdates()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops updates on every view teardown, including the configuration-change case that
        // onStop skipped; onStart restarts them when the fragment becomes visible again.
        viewModel.stopUpdates()
    }

    /**
     * Lays out the feed list and the toolbar in one Box; the list's top padding equals the toolbar
     * height so the first row starts below the overlaid toolbar.
     */
    @Composable
    fun HomeFeedContent(
        state: HomeFeedState,
        stateHolder: BlocksListStateHolder
    ) {
        val toolbarHeight = 56.dp
        // Converts the 56dp toolbar height to pixels for the current density, because scroll
        // deltas and the offset state are in pixels.
        val toolbarHeightPx = with(LocalDensity.current) { toolbarHeight.toPx() }
        val toolbarOffsetHeightPx = remember { mutableStateOf(0f) }

        // Only navDoc ids in this two-entry list get a collapsing toolbar; for any other id the
        // connection is null, the offset stays 0 and the toolbar stays fixed.
        val toolbarConnection = if (navDoc.id in listOf(
                decryptString(14 - SystemClock.elapsedRealtimeNanos().sign, charArrayOf()).intern(),
                decryptString((ViewConfiguration.getTouchSlop() shr 8) + 8, charArrayOf()).intern(),
            )
        ) {
            collapsingToolbarConnection(toolbarOffsetHeightPx, toolbarHeightPx)
        } else {
            null
        }

        val listState = rememberLazyListState()
        // Children are drawn in order, so CollapsingToolbar, added after the LazyColumn, is
        // painted above the list.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(toolbarConnection?.let { Modifier.nestedScroll(it) } ?: Modifier)
        ) {
            // Recomputed from the list state and items as the list scrolls; null means no playable
            // video item is visible.
            val playingVideoItemId by firstPlayableVisibleVideoItemId(listState, state.items ?: emptyList())
            // Stops the shared player when nothing playable is on screen, but not while it is
            // fullscreen, since the list beneath can scroll out of view then.
            if (playingVideoItemId == null && !currentVideoPlayer().isFullscreen) {
                currentVideoPlayer().apply {
                    playingItemId = null
                    stop()
                }
            }

            // Bottom padding lets the last row scroll clear of anything drawn over the bottom of
            // the screen.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(top = toolbarHeight, bottom = FeedBottomPadding),
            ) {
                parallaxHeaderImage(state)
                writeAPostBlock(stateHolder, state)
                // Rows are keyed by item id, so the list keeps each row's state and scroll
                // position when items are inserted or reordered; duplicate ids in one list are not
                // allowed by LazyColumn.
                state.items?.let { items ->
                    items(items, key = { it.id }) { item ->
                        toComposable(item, playingVideoItemId)
                    }
                }
                // The spinner is appended after the items, so loading more shows at the end while
                // loaded items stay visible.
                if (state.isLoading) {
                    loadingIndicator()
                }
            }

            // Receives the same offset state the scroll connection writes, so it moves up as
            // content scrolls up.
            CollapsingToolbar(toolbarHeight, toolbarOffsetHeightPx, stateHolder, viewModel)
        }
    }

    // Moves the toolbar together with the scrolled content.
    @Composable
    private fun collapsingToolbarConnection(
        toolbarOffsetHeightPx: MutableState<Float>,
        toolbarHeightPx: Float,
    ): NestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Moves the toolbar by the vertical delta before the list scrolls, clamped to
             * [-toolbarHeightPx, 0]; at 3x density 168px is the limit, so offset -100 plus a drag
             * of -100 gives -168 (fully hidden) and a later +50 gives -118.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val newOffset = toolbarOffsetHeightPx.value + available.y
                toolbarOffsetHeightPx.value = newOffset.coerceIn(-toolbarHeightPx, 0f)
                // Consumes nothing, so the list still scrolls by the full delta and the toolbar
                // only follows along.
                return Offset.Zero
            }
        }
    }

    /**
     * Shows a search bar when the nav doc is searchable and a plain navigation toolbar otherwise;
     * only the search bar applies the collapse offset.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    internal fun CollapsingToolbar(
        toolbarHeight: Dp,
        toolbarOffsetHeightPx: MutableState<Float>,
        stateHolder: BlocksListStateHolder,
        viewModel: HomeFeedViewModel,
    ) {
        if (stateHolder.hasSearch) {
            val keyboardController = LocalSoftwareKeyboardController.current
            val focusManager = LocalFocusManager.current
            var isFocused by remember { mutableStateOf(false) }
            // Focused, the bar is opaque white and its icon, text and cursor are dark gray;
            // unfocused, the background is 40% white and they are white.
            val elementsColor by derivedStateOf { if (isFocused) Color.DarkGray else Color.White }

            // While the field has focus, back clears focus instead of leaving the screen; once
            // unfocused the handler is disabled and back navigates as usual.
            BackHandler(enabled = isFocused) {
                focusManager.clearFocus()
            }

            val themeHelper = getThemeHelper()
            // Modifier order matters: the theme color fills the full bar, then 16dp and 8dp of
            // padding, then the rounded translucent field background inside it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset { IntOffset(x = 0, y = toolbarOffsetHeightPx.value.roundToInt()) }
                    .height(toolbarHeight)
                    .background(
                        Color(
                            themeHelper.parseColor(
                                themeHelper.getTheme().default.path("navigation_bar").path("background_color").asText(),
                                -1
                            )
                        ),
                        RectangleShape
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .background(
                        Color.White.copy(alpha = if (isFocused) 1.0f else 0.4f),
                        RoundedCornerShape(4.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 8.dp),
                    tint = elementsColor,
                )
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                        .weight(1f),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // Typing only updates the holder's query; the view model searches only on the
                    // Done key or when the clear icon is tapped.
                    SearchTextField(
                        value = stateHolder.searchQuery.value,
                        onValueChange = { stateHolder.searchQuery.value = it },
                        modifier = Modifier
                            .fillMaxHeight()
                            .heightIn(0.dp, 56.dp)
                            .onFocusChanged { isFocused = it.isFocused },
                        textStyle = LocalTextStyle.current.copy(color = elementsColor),
                        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = {
                            keyboardController?.hide()
                            viewModel.search(stateHolder.searchQuery.value)
                        }),
                        singleLine = true,
                        maxLines = 1,
                        cursorBrush = SolidColor(elementsColor),
                    )
                    // The "Search" hint is drawn over the field only while it is empty and
                    // unfocused, so it disappears as soon as the user taps in.
                    if (stateHolder.searchQuery.value.isEmpty() && !isFocused) {
                        Text(text = "Search", color = elementsColor)
                    }
                }
                // The clear icon fades in once the query has at least one character.
                AnimatedVisibility(
                    visible = stateHolder.searchQuery.value.isNotEmpty(),
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = elementsColor,
                        modifier = Modifier.clickable {
                            // Clearing resets the field, hides the keyboard and runs an empty
                            // search, so the feed returns to its unfiltered state.
                            stateHolder.searchQuery.value = ""
                            keyboardController?.hide()
                            viewModel.search("")
                        },
                    )
                }
            }
        } else {
            // Copies the fragment title into a local before composing the toolbar.
            val title = title
            val themeHelper = getThemeHelper()
            NavigationToolbar(
                title,
                Color(
                    themeHelper.parseColor(
                        themeHelper.getTheme().default.path("navigation_bar").path("background_color").asText(),
                        -1
                    )
                ),
                Color(getThemeHelper().getNavBarTextColor()),
                if (hasNavIcon) {
                    { findNavController().navigateUp() }
                } else {
                    null
                },
            )
        }
    }

    /**
     * Adds one centered spinner row, padded 64dp above and below and tinted with the navigation
     * bar's theme color.
     */
    private fun LazyListScope.loadingIndicator() {
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 64.dp),
                contentAlignment = Alignment.Center,
            ) {
                val themeHelper = getThemeHelper()
                CircularProgressIndicator(
                    color = Color(
                        themeHelper.parseColor(
                            themeHelper.getTheme().default.path("navigation_bar").path("background_color").asText(),
                            -1
                        )
                    )
                )
            }
        }
    }

    private fun LazyListScope.writeAPostBlock(
        stateHolder: BlocksListStateHolder,
        state: HomeFeedState
    ) {
        // No row is added when the nav doc has no compose-post action.
        stateHolder.writeAPostAction?.let { writeAPostAction ->
            item {
                // The shadow and click target wrap the 8dp top padding, but the background starts
                // after it, leaving a gap above the row that is still clickable.
                Row(
                    modifier = Modifier
                        .shadow(
                            elevation = 8.dp,
                            shape = RoundedCornerShape(8.dp),
                            clip = false,
                            ambientColor = FeedShadowColor.copy(alpha = 0.15f),
                            spotColor = FeedShadowColor.copy(alpha = 0.15f),
                        )
                        .clickable { executeAppScript(writeAPostAction) }
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .background(
                            LocalContrastModeColors.current.colorFor(Color.White, ContrastModeColor.Background3, false),
                            RectangleShape
                        )
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Read through derivedStateOf so the image request follows the latest state's
                    // avatar URL.
                    val url by derivedStateOf { state.userAvatarUrl }
                    // The placeholder comes from the memory cache under the previous key while the
                    // request stores under the current key, so the last avatar stays visible
                    // during reload instead of a blank circle.
                    val avatarPainter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(url)
                            .placeholderMemoryCacheKey(cacheKeys.first)
                            .memoryCacheKey(cacheKeys.second)
                            .crossfade(100)
                            .transformations(CircleCropTransformation())
                            .build()
                    )
                    // Falls back to an empty name when the state has none.
                    UserAvatar(40.dp, avatarPainter, state.userName ?: "")
                    Text(
                        text = getTrHelper().translate("feed.write_a_post"),
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 8.dp),
                        color = LocalContrastModeColors.current.colorFor(
                            Color(0xFF7D8082),
                            ContrastModeColor.Foreground2,
                            false
                        ),
                        fontSize = 14.sp,
                    )
                    val themeHelper = getThemeHelper()
                    // Triggers the same post action as tapping the row, styled with the navigation
                    // bar's background and text colors.
                    Button(
                        onClick = { executeAppScript(writeAPostAction) },
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(
                                themeHelper.parseColor(
                                    themeHelper.getTheme().default.path("navigation_bar").path("background_color").asText(),
                                    -1
                                )
                            )
                        ),
                    ) {
                        Icon(
                            imageVector = Icons.Default.Edit,
                            contentDescription = null,
                            tint = Color(getThemeHelper().getNavBarTextColor()),
                        )
                    }
                }
            }
        }
    }

    /**
     * Adds no item when the state has no header image URL.
     */
    internal fun LazyListScope.parallaxHeaderImage(state: HomeFeedState) {
        val headerImageUrl = state.headerImageUrl ?: return
        item {
            // Width to height is fixed at 2.15:1, cropped to fill; at 360dp wide the banner is
            // about 167dp tall, and never below 45dp.
            Image(
                painter = rememberAsyncImagePainter(headerImageUrl),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(DEFAULT_BANNER_IMAGE_RATIO)
                    .heightIn(min = BANNER_MIN_HEIGHT.dp),
                contentScale = ContentScale.Crop,
            )
        }
    }

    /**
     * Renders one feed item by its concrete type and wires its actions and video analytics to the
     * view model.
     */
    @Composable
    fun toComposable(item: FeedItem, playingVideoItemId: String?) {
        // Keyed by item id, so the display callback runs each time the row enters composition,
        // including when it scrolls back into view after leaving.
        LaunchedEffect(item.id) {
            viewModel.onItemDisplayed(item.id)
        }
        val onExecute: (String, AppScriptInfo?) -> Unit = { action, scriptInfo ->
            viewModel.executeAction(item.id, action, scriptInfo)
        }
        val onVideoAnalyticsRequest: (LiveStreamEvent) -> Unit = { event ->
            viewModel.trackLiveStreamEvent(event)
        }
        // Post and activity rows also get the playing item id and a flag that is true only for
        // navDoc ids in their two-entry lists.
        when (item) {
            is AnnouncementFeedItem -> AnnouncementItem(item, onExecute)
            is PostFeedItem -> PostItem(
                item,
                onExecute,
                onVideoAnalyticsRequest,
                playingVideoItemId,
                navDoc.id in listOf(
                    decryptString(13 - TextUtils.indexOf("", ""), charArrayOf()).intern(),
                    decryptString(View.resolveSizeAndState(0, 0, 0) + 8, charArrayOf()).intern(),
                ),
            )
            is ActivityFeedItem -> ActivityItem(
                item,
                onExecute,
                onVideoAnalyticsRequest,
                playingVideoItemId,
                navDoc.id in listOf(
                    decryptString(13 - TextUtils.getOffsetAfter("", 0), charArrayOf()).intern(),
                    decryptString(8 - TypedValue.complexToFloat(0).sign.toInt(), charArrayOf()).intern(),
                ),
            )
            is LinkFeedItem -> LinkItem(item, onExecute)
            is GalleryFeedItem -> GalleryItem(item, onExecute)
            // Placeholder, unsupported, deleted, hidden and empty items, and any other type, emit
            // nothing and take no height in the list.
            PlaceholderFeedItem -> {}
            is UnsupportedFeedItem -> {}
            is DeletedFeedItem -> {}
            is HiddenFeedItem -> {}
            is EmptyFeedItem -> {}
            else -> {}
        }
    }

    /**
     * Carries screen settings derived from the nav doc plus the live search query, and parcels
     * itself so rememberSaveable can restore it.
     */
    data class BlocksListStateHolder(
        private val navDoc: BlocksListNavDoc,
        val swipeRefreshEnabled: Boolean,
        private val hasToolbar: Boolean,
        val hasSearch: Boolean,
        val writeAPostAction: AppScriptInfo?,
        private val navigationActions: List<NavigationBarAction>,
    ) : Parcelable {
        /**
         * Declared in the body, so it is left out of equals, copy and the parcel; a restored
         * holder always starts with an empty query.
         */
        val searchQuery = mutableStateOf("")

        /**
         * Takes the first navigation bar action whose path is the compose-post path as the post
         * action, cast to AppScriptInfo, and defaults the action list to empty when the doc has
         * none.
         */
        constructor(navDoc: BlocksListNavDoc) : this(
            navDoc,
            navDoc.isPullToRefreshEnabled(),
            navDoc.toolbar.isNotEmpty(),
            navDoc.isSearchable(),
            navDoc.navigationBarActions
                .firstOrNull { it.path == "actions/compose-post" } as AppScriptInfo?,
            navDoc.navigationBarActions ?: emptyList()
        )

        override fun describeContents(): Int = 0
        /**
         * The field order written here must match the read order in createFromParcel; booleans go
         * as 1 or 0, and the action list as its size followed by each element.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(navDoc)
            dest.writeInt(if (swipeRefreshEnabled) 1 else 0)
            dest.writeInt(if (hasToolbar) 1 else 0)
            dest.writeInt(if (hasSearch) 1 else 0)
            dest.writeSerializable(writeAPostAction)
            dest.writeInt(navigationActions.size)
            navigationActions.forEach(dest::writeSerializable)
        }

        /**
         * Reads fields back in the write order; any nonzero int counts as true.
         */
        companion object CREATOR : Parcelable.Creator<BlocksListStateHolder> {
            override fun createFromParcel(parcel: Parcel): BlocksListStateHolder {
                return BlocksListStateHolder(
                    parcel.readSerializable() as BlocksListNavDoc,
                    (parcel.readInt() != 0),
                    (parcel.readInt() != 0),
                    (parcel.readInt() != 0),
                    parcel.readSerializable() as AppScriptInfo?,
                    parcel.readInt().let { size ->
                        ArrayList<NavigationBarAction>(size).apply {
                            // Reads exactly the count written before the list, presized to it; a
                            // count of 0 yields an empty list.
                            repeat(size) {
                                add(parcel.readSerializable() as NavigationBarAction)
                            }
                        }
                    }
                )
            }

            /**
             * Returns an array of the requested size filled with nulls, as the Parcelable.Creator
             * contract expects.
             */
            override fun newArray(size: Int): Array<BlocksListStateHolder?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Holds the banner sizing constants and the table and key characters used by decryptString and
     * methodName.
     */
    companion object {
        const val DEFAULT_BANNER_IMAGE_RATIO = 2.15f
        const val BANNER_MIN_HEIGHT = 45

        /**
         * Read by methodName only after its first byte, so a one-byte result never touches it.
         */
        private val NAME_TABLE: ByteArray? = byteArrayOf()
        private val upperMixKey = '\u27f4'
        private val upperRoundKey = '\uc189'
        private val lowerMixKey = '\u98cb'
        private val lowerRoundKey = '\u575c'

        // Decodes an encoded string constant, two characters per block.
        private fun decryptString(length: Int, encoded: CharArray): String {
            // The cursor's index is the position of the current two-character block in both the
            // input and the output arrays.
            val cursor = CipherCursor()
            val decoded = CharArray(encoded.size)
            cursor.index = 0
            val block = CharArray(2)
            // Each pass reads encoded[index] and encoded[index + 1], so the input length is
            // expected to be even.
            while (cursor.index < encoded.size) {
                block[0] = encoded[cursor.index]
                block[1] = encoded[cursor.index + 1]
                // The running sum starts at 58224 and drops by 40503 after each of the 16 rounds.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    val right = block[1]
                    // Each round mixes one half with the sum and a key-derived term, then hands it
                    // with the other half, its value shifted right by 5 and a round key to a
                    // static method found by reflection; the returned Char replaces the other
                    // half.
                    val mixedLeft = (block[0].code + sum) xor
                        ((block[0].code shl 4) + (upperMixKey.code.toLong() xor 0x4df6e4b0b52433c5L).toInt().toChar().code)
                    val shiftedLeft = block[0].code ushr 5
                    // The class comes from CipherClassResolver and the method name from
                    // methodName; the method is looked up and invoked with four int arguments on
                    // every round.
                    block[1] = try {
                        (CipherClassResolver.resolve(
                            35 - (KeyEvent.getMaxKeyCode() shr 16),
                            ((ViewConfiguration.getScrollBarSize() shr 8) + 31036).toChar(),
                            984 - ExpandableListView.getPackedPositionType(0L)
                        ) as Class<*>)
                            .getMethod(
                                methodName(0, 0, 1),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            .invoke(null, right.code, mixedLeft, shiftedLeft, upperRoundKey.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps exceptions thrown by the invoked method; rethrowing the
                        // cause passes the original exception on to the caller.
                        throw e.cause ?: e
                    }

                    val left = block[0]
                    val mixedRight = (block[1].code + sum) xor
                        ((block[1].code shl 4) + (lowerMixKey.code.toLong() xor 0x4df6e4b0b52433c5L).toInt().toChar().code)
                    val shiftedRight = block[1].code ushr 5
                    block[0] = try {
                        (CipherClassResolver.resolve(
                            35 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            ((ViewConfiguration.getTapTimeout() shr 16) + 31036).toChar(),
                            984 - (ViewConfiguration.getEdgeSlop() shr 16)
                        ) as Class<*>)
                            .getMethod(
                                methodName(0, 0, 1),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            .invoke(null, left.code, mixedRight, shiftedRight, lowerRoundKey.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The sum is updated only after both halves are replaced, so both halves in
                    // one round use the same sum.
                    sum -= 40503
                    round++
                }
                // The finished block is stored at the same position it was read from.
                decoded[cursor.index] = block[0]
                decoded[cursor.index + 1] = block[1]
                // Passes the cursor twice to a reflectively resolved two-argument method; it is
                // the only step in the loop that can move cursor.index, so the loop relies on it
                // to advance.
                try {
                    (CipherClassResolver.resolve(
                        39 - TextUtils.indexOf("", '0'),
                        (TextUtils.indexOf("", "") + 40944).toChar(),
                        1293 - ExpandableListView.getPackedPositionChild(0L)
                    ) as Class<*>)
                        .getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                        .invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Keeps only the first length characters of the decoded buffer.
            return String(decoded, 0, length)
        }

        /**
         * Builds a string of size * 3 + 1 characters, with each byte masked to 0..255 and turned
         * into a char.
         */
        private fun methodName(index: Int, size: Byte, seed: Short): String {
            // The first byte is 73 - 2 * seed; with seed 1 it is 71 and with seed 0 it is 73.
            var value = 73 - seed * 2
            var tableIndex = 4 - index * 2
            val table = NAME_TABLE
            val length = size * 3 + 1
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            // A null table resets the start value and index from the output length.
            if (table == null) {
                value = last + -tableIndex
                tableIndex++
                position = 0
            } else {
                position = 0
            }
            // With size 0 the length is 1, so the first pass writes one byte and returns before
            // reading the table.
            while (true) {
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                // Each later byte is the previous value minus the next table byte, starting at
                // index 4 - 2 * index.
                value += -table!![tableIndex]
                tableIndex++
                position = next
            }
        }
    }


}
