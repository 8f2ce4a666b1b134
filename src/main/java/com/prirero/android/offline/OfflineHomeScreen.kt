/*
 * Renders the offline home in Compose from an OfflineHomeState supplied by the caller; the screen
 * keeps no state of its own besides the banner request and the spin animation. Clicks go to small
 * action objects built here from the fragment, its view model, the row or the compose view, so
 * behavior lives outside the layout. The banner image reads only Coil's disk cache and sizes
 * itself from the loaded image's aspect ratio, and the rows are keyed by id in a LazyColumn.
 */
package com.prirero.android.offline

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.lpl.lpleventsv2.R
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import common.ItemRowContent
import o.LocalTranslator
import o.OfflineHomeState
import o.ServiceLocator

/**
 * The offline home screen: a title bar; the event's offline banner; a card saying the app is
 * offline, with a refresh button (it checks the connection again, its icon turning meanwhile); then
 * the rows that work offline. Tapping a menu row sends each of its targets to be run
 * (EXECUTE_PRIRERO_FUNCTION); tapping a tab row selects that tab of the bottom bar. Back closes the
 * activity.
 */
@Composable
fun OfflineHomeScreen(
    fragment: OfflineHomeFragment,
    isDarkMode: Boolean,
    dependencies: ServiceLocator,
    backgroundColor: Color,
    contentColor: Color,
    uiState: OfflineHomeState,
    navigationBarColor: Color,
    primaryColor: Color,
    composeView: ComposeView,
) {
    // Back presses go to the finish action for as long as this screen is composed.
    BackHandler(onBack = OfflineHomeFinishAction(fragment))
    val translator = LocalTranslator.current
    // The outer background depends only on isDarkMode; backgroundColor colours just the title bar.
    Column(Modifier.fillMaxSize().background(if (isDarkMode) Color(0xFF18191A) else Color(0xFFF2F2F2))) {
        Text(
            translator.translate("offline.home.screen_title"),
            Modifier.fillMaxWidth().background(backgroundColor).padding(16.dp),
            color = contentColor,
            fontSize = 20.sp,
        )
        OfflineBannerImage(uiState.bannerUrl)
        // The top padding comes before the background, leaving a 12 dp gap in the outer colour
        // above the card; the second padding is the card's inner spacing.
        Column(Modifier.fillMaxWidth().padding(top = 12.dp).background(if (isDarkMode) Color(0xFF252627) else Color.White).padding(16.dp)) {
            Row(Modifier.padding(bottom = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painterResource(R.drawable.ic_offline), null, Modifier.padding(end = 12.dp).size(36.dp),
                    if (isDarkMode) Color(0xFFE4E6EB) else Color(0xFFBEBFC1),
                )
                Text(
                    translator.translate("offline.notification.title"),
                    color = if (isDarkMode) Color(0xFFE4E6EB) else Color(0xFF191A1A),
                    fontSize = 17.sp, fontWeight = FontWeight.Bold,
                )
            }
            Text(
                translator.translate("offline.home.message"), Modifier.padding(bottom = 12.dp),
                if (isDarkMode) Color(0xFFB1B3B8) else Color(0xFF4B4C4E), 14.sp,
            )
            // Button colours in order: background, content, disabled background, disabled content.
            Button(
                OfflineHomeRefreshAction(fragment.viewModel),
                colors = ButtonDefaults.buttonColors(navigationBarColor, primaryColor, Color.Transparent, primaryColor),
            ) {
                Text(translator.translate("offline.notification.refresh"), Modifier.padding(end = 8.dp), primaryColor)
                // One linear turn a second while refreshing; at rest the icon stays upright.
                val rotation = if (uiState.refreshing) {
                    // The transition is created only inside this branch, so ending the refresh
                    // drops it from composition and the next refresh starts again from 0 rather
                    // than resuming.
                    rememberInfiniteTransition().animateFloat(0f, 360f, infiniteRepeatable(tween(1000, easing = LinearEasing))).value
                } else {
                    0f
                }
                Icon(painterResource(R.drawable.ic_offline_refresh), null, Modifier.rotate(rotation), primaryColor)
            }
        }
        LazyColumn(Modifier.fillMaxWidth().padding(top = 12.dp)) {
            val rows = uiState.navigationElements
            // Rows are keyed by id so items keep their state across updates; ids must be unique in
            // the list, since LazyColumn rejects duplicate keys.
            itemsIndexed(rows, key = { _, row -> row.id }) { index, row ->
                val isLast = index == rows.lastIndex
                // A tab row is rebuilt as an ItemRow with the same id, title, image and badge, so
                // both kinds share one row layout and differ only in their tap action; any other
                // row type gets an empty item. The second ItemRowContent argument is false only
                // for the last row.
                when (row) {
                    is ItemRow -> ItemRowContent(row, !isLast, false, OfflineHomeOpenTargetsAction(row, composeView))
                    is TabBarItemRow -> ItemRowContent(
                        ItemRow(row.id, row.title, row.imgUrl, row.badge), !isLast, false, OfflineHomeTabBarAction(row),
                    )
                    else -> Unit
                }
            }
        }
    }
}

/**
 * The event's offline banner, from the disk cache only (the app is offline), fitted to the width:
 * at least 45 dp high and at most the width / 2.15 once loaded; no room if it can't be loaded.
 */
@Composable
private fun OfflineBannerImage(url: String) {
    val context = LocalContext.current
    // Remembered per url, so recomposition reuses the same request and the painter doesn't load
    // again.
    val request = remember(url) {
        // Network off and disk read-only: the image appears only if it was cached earlier under
        // this url as key, and nothing new is written to the cache.
        ImageRequest.Builder(context)
            .data(url)
            .diskCacheKey(url)
            .networkCachePolicy(CachePolicy.DISABLED)
            .diskCachePolicy(CachePolicy.READ_ONLY)
            .size(Size.ORIGINAL)
            .scale(Scale.FIT)
            .build()
    }
    val painter = rememberAsyncImagePainter(request)
    val widthDp = LocalConfiguration.current.screenWidthDp.toFloat()
    val state = painter.state
    val maxHeight = if (state is AsyncImagePainter.State.Success) {
        // On a 360 dp wide screen, a 1000×400 image gives 144 dp, under 360 / 2.15 ≈ 167.4, so the
        // cap is 144; a 1000×600 image (216 dp) is held to 167.4; a 1000×100 image (36 dp) is
        // raised to 45.
        val size = state.painter.intrinsicSize
        maxOf(45f, minOf(widthDp * (size.height / size.width), widthDp / 2.15f))
    } else {
        // While loading, both bounds are 45, so exactly 45 dp is reserved until the result
        // arrives.
        45f
    }
    // On error both bounds become 0, so a missing cache entry takes up no space.
    val failed = state is AsyncImagePainter.State.Error
    // FillWidth scales the image to the full width and the height bounds decide how much of it
    // shows; toInt truncates, so 167.4 becomes 167 dp.
    Image(
        painter, null,
        Modifier.fillMaxWidth().heightIn(if (failed) 0.dp else 45.dp, if (failed) 0.dp else maxHeight.toInt().dp),
        contentScale = ContentScale.FillWidth,
    )
}
