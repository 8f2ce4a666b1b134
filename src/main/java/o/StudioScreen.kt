/*
 * Assembles the studio screen by turning the optional actions in the UI state into an ordered list
 * of controls. It reads the colours, UI builder and proxy from the composition and hands them,
 * with every callback, to StudioScreenContent inside a full-size Scaffold. The four top-level
 * holders are created once when the file's class loads and are shared across the process.
 */
package o

import android.net.Uri
import android.util.SparseArray
import android.view.View
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.prirero.android.domain.model.livestream.LiveStream

@JvmField
val viewConfigs: KeyedMap<View, ViewValues> = KeyedMap()

@JvmField
val iconViews: SparseArray<View> = SparseArray()

@JvmField
val viewReaders: IndexedArray<View> = IndexedArray()

@JvmField
val stringConfigs: KeyedMap<String, View> = KeyedMap()

/**
 * Stateless: it only forwards the state and callbacks it is given, so the caller owns every
 * change, and key is passed through as the Scaffold's state.
 */
@Composable
fun StudioScreen(
    state: StudioContract.UiState,
    items: List<StudioItem>?,
    holder: ViewState,
    outerScope: StudioScrollState,
    key: ScaffoldState,
    onClose: () -> Unit,
    onNameChange: (String, Boolean) -> Unit,
    onTitleChange: (String) -> Unit,
    onDescriptionChange: (String) -> Unit,
    onPublishedChange: (Boolean) -> Unit,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onEnd: () -> Unit,
    onDelete: () -> Unit,
    onImageSelected: (Uri) -> Unit,
    onUrlChange: (String) -> Unit,
    onTagChange: (String) -> Unit
) {
    // Rebuilt on every recomposition in fixed order Main, Secondary, Unpublished, Extra, skipping
    // null actions; e.g. main, unpublished and extra set on a PUBLISHED stream gives [Main,
    // Extra].
    val controls = mutableListOf<StudioControl>()
    if (state.mainAction != null) {
        controls.add(StudioControl.Main(state.mainAction))
    }
    if (state.secondaryAction != null) {
        controls.add(StudioControl.Secondary(state.secondaryAction))
    }
    // Only offered while the stream has not been published yet
    if (
        state.unpublishedAction != null &&
        state.streamState != LiveStream.State.PUBLISHED
    ) {
        controls.add(StudioControl.Unpublished(state.unpublishedAction))
    }
    if (state.extraAction != null) {
        controls.add(StudioControl.Extra(state.extraAction))
    }
    // Composition locals are read here, outside the Scaffold lambdas, and passed down as plain
    // values.
    val colors = studioColors()
    val uiBuilder = LocalUiBuilder.current
    val dispatcher = LocalProxy.current
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = key
    ) { _ ->
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // items is forwarded as given, null included.
            StudioScreenContent(
                uiBuilder = uiBuilder,
                scrollState = outerScope,
                informationState = holder,
                state = state,
                items = items,
                onClose = onClose,
                controls = controls,
                colors = colors,
                onPublishedChange = onPublishedChange,
                onStart = onStart,
                onStop = onStop,
                onEnd = onEnd,
                onNameChange = onNameChange,
                onTitleChange = onTitleChange,
                onDescriptionChange = onDescriptionChange,
                onImageSelected = onImageSelected,
                onUrlChange = onUrlChange,
                onTagChange = onTagChange,
                onDelete = onDelete,
                proxy = dispatcher
            )
        }
    }
}
