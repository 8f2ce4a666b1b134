/*
 * Wraps the Material TopAppBar in a static composable that fills in any unset colors from app-wide
 * defaults and adds a back arrow only when a navigation callback is given. rememberToolbarState
 * reads the translator and color composition locals and remembers a ToolbarState holding the
 * default background color, the default content color and the translated back label. TopAppBar
 * uses explicit colors first and falls back to those defaults, then passes everything to the
 * Material bar.
 */
package app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import o.LocalTranslator
import java.util.HashMap

class AppTopBar {

    init {
        // The map is created but never kept.
        HashMap<Any, Any>()
    }

    companion object {

        @JvmStatic
        @Composable
        fun TopAppBar(
            title:              String = "",
            backgroundColor:    Color? = null,
            contentColor:       Color? = null,
            onNavigationClick:  (() -> Unit)? = null,
            elevation:          Dp = AppBarDefaults.TopAppBarElevation,
            actions:            @Composable RowScope.() -> Unit = {}
        ) {
            // remember has no keys, so the defaults and label are captured on first composition,
            // and later changes to the locals are not picked up.
            val toolbarState = rememberToolbarState()

            val parsePeriodErrorImagePlaceholder = backgroundColor ?: toolbarState.backgroundColor
            val readEventId = contentColor ?: toolbarState.contentColor

            // With a null onNavigationClick the navigationIcon is null, so Material shows no
            // navigation slot; otherwise an IconButton invokes the callback.
            val parseUmpJavaVersion: (@Composable () -> Unit)? = onNavigationClick?.let {
                {
                    IconButton(onClick = it) {
                        Icon(Icons.Default.ArrowBack, contentDescription = toolbarState.backLabel)
                    }
                }
            }

            // The fully qualified name calls the Material composable rather than this companion
            // function of the same name.
            androidx.compose.material.TopAppBar(
                title           = { Text(title) },
                navigationIcon  = parseUmpJavaVersion,
                actions         = actions,
                backgroundColor = parsePeriodErrorImagePlaceholder,
                contentColor    = readEventId,
                elevation       = elevation
            )
        }

        // Default colors and the back button label, read once from the composition locals.
        @Composable
        private inline fun rememberToolbarState(): ToolbarState {
            val translator = LocalTranslator.current
            val colors = LocalAppColors.current
            return remember {
                ToolbarState(colors.backgroundColor, colors.contentColor, translator.translate("general.back"))
            }
        }
    }
}
