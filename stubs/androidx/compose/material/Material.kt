/*
 * Stand-in for Compose Material (androidx.compose.material; no version of it is served): only the
 * composables and values the app calls, built on served Compose foundation and ui. They lay out
 * and draw plainly (no Material theming, ripples or elevation shadows).
 */
package androidx.compose.material

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** The colour that text and icons take when none is given. */
val LocalContentColor = compositionLocalOf { Color.Black }

/**
 * Only runs content; the real MaterialTheme also provides colours, typography and shapes to what
 * it wraps.
 */
@Composable
fun MaterialTheme(content: @Composable () -> Unit) = content()

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = TextStyle.Default,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // The default style is TextStyle.Default, not LocalTextStyle.current as in Material, so a
    // style provided through LocalTextStyle does not reach this Text.
    val textColor = if (color != Color.Unspecified) color else if (style.color != Color.Unspecified) style.color else LocalContentColor.current
    BasicText(text = text, modifier = modifier, style = style.merge(TextStyle(color = textColor, fontSize = fontSize, fontWeight = fontWeight, textAlign = textAlign ?: TextAlign.Unspecified)), maxLines = maxLines, overflow = overflow)
}

@Composable
fun Icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) {
    // Always applies a tint filter, even for Color.Unspecified, where Material's Icon draws the
    // vector untinted; the painter overload below does skip it.
    Image(
        painter = rememberVectorPainter(imageVector),
        contentDescription = contentDescription,
        modifier = modifier.size(24.dp),
        colorFilter = ColorFilter.tint(tint),
    )
}

@Composable
fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // No enabled parameter and no button role in the semantics, unlike Material's IconButton.
    Box(modifier = modifier.size(48.dp).clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        content()
    }
}

@Composable
fun Surface(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    contentColor: Color = LocalContentColor.current,
    content: @Composable () -> Unit,
) {
    // No shape, border or elevation, and the content colour does not follow the background colour
    // as Material's contentColorFor does.
    Box(modifier = modifier.background(color)) {
        CompositionLocalProvider(LocalContentColor provides contentColor) { content() }
    }
}

@Composable
fun Divider(modifier: Modifier = Modifier, color: Color = Color.LightGray, thickness: Dp = 1.dp) {
    Box(modifier = modifier.fillMaxWidth().height(thickness).background(color))
}

@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    backgroundColor: Color = Color.White,
    content: @Composable (PaddingValues) -> Unit,
) {
    Column(modifier = modifier.fillMaxSize().background(backgroundColor)) {
        topBar()
        Box(modifier = Modifier.weight(1f)) { content(PaddingValues(0.dp)) }
    }
}

object AppBarDefaults {
    val TopAppBarElevation: Dp = 4.dp
}

@Composable
fun TopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = Color.White,
    contentColor: Color = Color.Black,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
) {
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        Row(
            modifier = modifier.fillMaxWidth().height(56.dp).background(backgroundColor).padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            navigationIcon?.invoke()
            Box(modifier = Modifier.weight(1f).padding(start = 12.dp)) { title() }
            actions()
        }
    }
}

@Composable
fun Icon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) {
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier.size(24.dp),
        colorFilter = if (tint == Color.Unspecified) null else ColorFilter.tint(tint),
    )
}

/** Corner shapes of the theme; only small and medium are used. */
class Shapes(val small: CornerBasedShape = RoundedCornerShape(4.dp), val medium: CornerBasedShape = RoundedCornerShape(4.dp))

/** A card: its content on the background colour, clipped to the shape (no elevation shadow). */
@Composable
fun Card(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = Color.White,
    contentColor: Color = LocalContentColor.current,
    elevation: Dp = 1.dp,
    content: @Composable () -> Unit,
) {
    /**
     * Only the background is drawn in the shape; the content is not clipped to it, unlike
     * Material's Card.
     */
    Box(modifier = modifier.background(backgroundColor, shape)) {
        CompositionLocalProvider(LocalContentColor provides contentColor) { content() }
    }
}

object MaterialTheme {
    /**
     * Builds default shapes on each read, so shapes are never themed; Material reads them from the
     * theme.
     */
    val shapes: Shapes
        @Composable get() = Shapes()
}

/** Background and content colours of a button, enabled or not. */
class ButtonColors(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color,
) {
    fun backgroundColor(enabled: Boolean): Color = if (enabled) backgroundColor else disabledBackgroundColor
    fun contentColor(enabled: Boolean): Color = if (enabled) contentColor else disabledContentColor
}

object ButtonDefaults {
    val ContentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp)

    @Composable
    fun buttonColors(
        backgroundColor: Color = Color(0xFF6200EE),
        contentColor: Color = Color.White,
        disabledBackgroundColor: Color = Color.LightGray,
        disabledContentColor: Color = Color.Gray,
    ): ButtonColors = ButtonColors(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor)
}

/**
 * The default shape is a rectangle, where Material uses its theme's small shape, and there is no
 * minimum button size.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RectangleShape,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    val bordered = if (border != null) modifier.border(border, shape) else modifier
    CompositionLocalProvider(LocalContentColor provides colors.contentColor(enabled)) {
        Row(
            modifier = bordered.background(colors.backgroundColor(enabled), shape)
                .clickable(enabled = enabled, onClick = onClick)
                .padding(contentPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}

/** A button drawn by its border, with no elevation: the same row as [Button], see-through by default. */
@Composable
fun OutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = BorderStroke(1.dp, Color.LightGray),
    colors: ButtonColors = ButtonDefaults.buttonColors(Color.Transparent, Color(0xFF6200EE), Color.Transparent, Color.Gray),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) = Button(onClick, modifier, enabled, shape, border, colors, contentPadding, content)

/** The text style that text fields and text take when none is given. */
val LocalTextStyle = compositionLocalOf { TextStyle.Default }

/** An indeterminate progress ring: an arc that turns once a second. */
@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    strokeWidth: Dp = 4.dp,
) {
    // The arc keeps a fixed 270° sweep and only turns, while Material's indeterminate ring also
    // grows and shrinks its arc.
    val turn by rememberInfiniteTransition(label = "progress").animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = androidx.compose.animation.core.infiniteRepeatable(androidx.compose.animation.core.tween(1000)),
        label = "turn",
    )
    androidx.compose.foundation.Canvas(modifier = modifier.size(40.dp)) {
        val stroke = strokeWidth.toPx()
        drawArc(
            color = color,
            startAngle = turn,
            sweepAngle = 270f,
            useCenter = false,
            topLeft = androidx.compose.ui.geometry.Offset(stroke / 2, stroke / 2),
            size = androidx.compose.ui.geometry.Size(size.width - stroke, size.height - stroke),
            style = androidx.compose.ui.graphics.drawscope.Stroke(stroke),
        )
    }
}
