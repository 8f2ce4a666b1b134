/*
 * Renders the home feed's item kinds as Compose cards. Each public item composable wraps its
 * content in FeedCard, which takes spacing from LocalFeedConfig and its background from
 * LocalContrastModeColors, and turns a tap into onExecute("click", item.action). Text and images
 * go through FeedText and FeedImage, which emit nothing for null or empty values, and the text
 * colour comes from the nav theme in LocalNavTheme. Posts and activities share AuthoredItem, which
 * shows a video only for the item whose id equals playingVideoItemId and otherwise shows its
 * image.
 */
package o

import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.rememberAsyncImagePainter
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.analytics.events.LiveStreamEvent

/** Space below the feed's last item. */
val FeedBottomPadding: Dp = 80.dp

/** Colour of the shadows under the feed's cards. */
val FeedShadowColor: Color = Color(0xFF1A1A1A)

/** Spacing of the feed's items. */
class FeedConfig(val itemSpacing: Dp, val contentPadding: Dp)

/**
 * Each call builds a new FeedConfig: 8 dp above every card and 16 dp of padding inside it.
 */
object FeedDefaults {
    fun config(): FeedConfig = FeedConfig(itemSpacing = 8.dp, contentPadding = 16.dp)
}

/**
 * A static composition local, so providing another config recomposes everything below the
 * provider; without a provider the defaults apply.
 */
val LocalFeedConfig = staticCompositionLocalOf { FeedDefaults.config() }

/** The theme directives of the nav shown. */
val LocalNavTheme = staticCompositionLocalOf<JsonNode> { MissingNode.getInstance() }

/** Contrast-mode colours for Compose: a slot's colour when a contrast mode is on, else the given colour. */
class ContrastModeColors(private val helper: ContrastModeHelper) {
    /**
     * Gives the default when ignoreContrastMode is set or the helper has no appearance, else the
     * slot's colour; FeedCard passes Color.White, Background3 and false, so cards are white unless
     * a contrast mode is on.
     */
    fun colorFor(default: Color, slot: ContrastModeColor, ignoreContrastMode: Boolean): Color =
        if (ignoreContrastMode || !helper.hasAppearance()) default else Color(helper.colorValue(slot))
}

/**
 * Without a provider, the colours are built from the helper that ServiceLocator returns.
 */
val LocalContrastModeColors = staticCompositionLocalOf { ContrastModeColors(ServiceLocator.contrastModeHelper()) }

/** The text colour of the nav's view directives, dark grey when it names none. */
@Composable
private fun feedTextColor(): Color =
    Color(ThemeHelper.getInstance().parseColor(LocalNavTheme.current.path("view").path("font_color").asText(), 0xFF333333.toInt()))

/** A feed card: its content on the contrast-mode background; a tap reports "click" and runs the item's action. */
@Composable
private fun FeedCard(item: FeedItem, onExecute: (String, AppScriptInfo?) -> Unit, content: @Composable () -> Unit) {
    // The same config supplies both the gap between cards and the inset inside each card.
    val config = LocalFeedConfig.current
    // The top padding sits outside the background, so the gap between cards takes no card colour;
    // clickable comes after the background, so the whole card, including its inner padding, takes
    // the tap.
    Column(
        modifier = Modifier
            .padding(top = config.itemSpacing)
            .fillMaxWidth()
            .background(LocalContrastModeColors.current.colorFor(Color.White, ContrastModeColor.Background3, false))
            .clickable { onExecute("click", item.action) }
            .padding(config.contentPadding),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) { content() }
}

/**
 * Text of a card in the nav theme's colour; bold text is 16 sp and bold, other text 14 sp in the
 * default weight.
 */
@Composable
private fun FeedText(text: String?, bold: Boolean = false, maxLines: Int = Int.MAX_VALUE) {
    // Returning early emits nothing, so a missing field leaves no empty 8 dp slot in the card's
    // spaced column.
    if (text.isNullOrEmpty()) return
    BasicText(
        text = text,
        style = TextStyle(color = feedTextColor(), fontSize = if (bold) 16.sp else 14.sp, fontWeight = if (bold) FontWeight.Bold else null),
        maxLines = maxLines,
    )
}

/**
 * A full-width image cropped to 16:9, or nothing when the url is null or empty.
 */
@Composable
private fun FeedImage(url: String?) {
    if (url.isNullOrEmpty()) return
    Image(
        painter = rememberAsyncImagePainter(url),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Title in bold, then text, then image, each left out when absent.
 */
@Composable
fun AnnouncementItem(item: AnnouncementFeedItem, onExecute: (String, AppScriptInfo?) -> Unit) {
    FeedCard(item, onExecute) {
        FeedText(item.title, bold = true)
        FeedText(item.text)
        FeedImage(item.imageUrl)
    }
}

/**
 * Passes the post's author, text, image and video to AuthoredItem, which draws posts and
 * activities alike.
 */
@Composable
fun PostItem(
    item: PostFeedItem,
    onExecute: (String, AppScriptInfo?) -> Unit,
    onVideoAnalyticsRequest: (LiveStreamEvent) -> Unit,
    playingVideoItemId: String?,
    showFullText: Boolean,
) = AuthoredItem(item, item.authorName, item.text, item.imageUrl, item.videoUrl, onExecute, onVideoAnalyticsRequest, playingVideoItemId, showFullText)

/**
 * Passes the activity's author, text, image and video to AuthoredItem, which draws posts and
 * activities alike.
 */
@Composable
fun ActivityItem(
    item: ActivityFeedItem,
    onExecute: (String, AppScriptInfo?) -> Unit,
    onVideoAnalyticsRequest: (LiveStreamEvent) -> Unit,
    playingVideoItemId: String?,
    showFullText: Boolean,
) = AuthoredItem(item, item.authorName, item.text, item.imageUrl, item.videoUrl, onExecute, onVideoAnalyticsRequest, playingVideoItemId, showFullText)

/** A post or activity: author, text (four lines unless shown in full), and its video while it is the one playing, else its image. */
@Composable
private fun AuthoredItem(
    item: FeedItem,
    authorName: String?,
    text: String?,
    imageUrl: String?,
    videoUrl: String?,
    onExecute: (String, AppScriptInfo?) -> Unit,
    onVideoAnalyticsRequest: (LiveStreamEvent) -> Unit,
    playingVideoItemId: String?,
    showFullText: Boolean,
) {
    FeedCard(item, onExecute) {
        FeedText(authorName, bold = true)
        // Four lines at most unless showFullText is set.
        FeedText(text, maxLines = if (showFullText) Int.MAX_VALUE else 4)
        // Both must hold: a post with a video that is not the playing one shows its image instead,
        // or nothing when it has none.
        if (videoUrl != null && playingVideoItemId == item.id) {
            // The playing video's statistics, keyed by the item's id, go to onVideoAnalyticsRequest while it is shown.
            DisposableEffect(item.id, videoUrl) {
                // play receives this stats object, and onDispose removes this same object from the
                // player controller's listeners.
                val stats = FeedVideoAnalytics(item.id, onVideoAnalyticsRequest)
                currentVideoPlayer().play(item.id, videoUrl, stats)
                onDispose { ServiceLocator.getPlayerController().listeners.remove(stats) }
            }
            // The player view fills its 16:9 box (-1 is MATCH_PARENT); update points it at the
            // current player each time it runs.
            AndroidView(
                factory = { StyledPlayerView(it).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) } },
                update = { it.player = currentVideoPlayer().player },
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
            )
        } else {
            // Reached when there is no video or another item is playing.
            FeedImage(imageUrl)
        }
    }
}

/**
 * Title in bold, then the url as plain text; a tap runs the item's action like every other card.
 */
@Composable
fun LinkItem(item: LinkFeedItem, onExecute: (String, AppScriptInfo?) -> Unit) {
    FeedCard(item, onExecute) {
        FeedText(item.title, bold = true)
        FeedText(item.url)
    }
}

@Composable
fun GalleryItem(item: GalleryFeedItem, onExecute: (String, AppScriptInfo?) -> Unit) {
    FeedCard(item, onExecute) {
        FeedText(item.title, bold = true)
        // A horizontal strip of 120 dp square crops, 8 dp apart; an empty url list leaves the
        // strip empty under the title.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(item.imageUrls) { url ->
                Image(
                    painter = rememberAsyncImagePainter(url),
                    contentDescription = null,
                    modifier = Modifier.size(120.dp),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

/** The user's picture in a circle, or the first letter of the name while there is none. */
@Composable
fun UserAvatar(size: Dp, painter: Painter, name: String) {
    // The box stacks its children, so the image is drawn over the letter and the letter shows only
    // where the painter draws nothing.
    Box(
        modifier = Modifier.size(size).clip(CircleShape).background(Color.LightGray),
        contentAlignment = Alignment.Center,
    ) {
        // take(1) of an empty name is empty, so no letter shows on the grey circle.
        Text(text = name.take(1).uppercase(), color = Color.White)
        Image(painter = painter, contentDescription = name, modifier = Modifier.size(size), contentScale = ContentScale.Crop)
    }
}

/** The screen's title bar, with a back arrow when onNavigate is given. */
@Composable
fun NavigationToolbar(title: String?, backgroundColor: Color, contentColor: Color, onNavigate: (() -> Unit)?) {
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).background(backgroundColor).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (onNavigate != null) {
            // Padding comes before clickable, so the 16 dp gap before the title is not part of the
            // arrow's tap target.
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = null,
                tint = contentColor,
                modifier = Modifier.padding(end = 16.dp).clickable(onClick = onNavigate),
            )
        }
        // A null title shows empty text, and the row keeps its 56 dp height either way.
        Text(text = title ?: "", color = contentColor, fontSize = 20.sp, fontWeight = FontWeight.Medium)
    }
}

/** The search field of the feed's toolbar. */
@Composable
fun SearchTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    textStyle: TextStyle,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    singleLine: Boolean,
    maxLines: Int,
    cursorBrush: Brush = SolidColor(Color.Black),
) {
    // Hands every argument to BasicTextField unchanged; the cursor is black unless a brush is
    // given.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        cursorBrush = cursorBrush,
    )
}
