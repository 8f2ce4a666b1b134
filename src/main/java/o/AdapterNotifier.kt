/*
 * Relays each ListUpdateCallback event one-to-one to the matching notify call on the wrapped
 * RecyclerView adapter. A diff result dispatched to it therefore updates rows by range instead of
 * refreshing the whole list. The companion object separately holds a Compose function that renders
 * an EmptyBlockData as a padded, full-width, centered column. It reports taps through the caller's
 * onAction lambda.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.ListUpdateCallback
import app.UrlResolver as ImageUrlResolver
import coil.compose.rememberImagePainter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.AppScriptInfo

/**
 * Holds no state besides the adapter. Positions and counts pass through unchanged, so they must
 * match the adapter's current item order.
 */
class AdapterNotifier(private val adapter: RecyclerView.Adapter<*>) : ListUpdateCallback {
    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * The payload is forwarded as is, so the adapter can bind a partial change. A null payload
     * means a full rebind of those rows.
     */
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position, count, payload)
    }

    companion object {
        // Empty-state block: optional image and text, clickable only when the block has an action
        @Composable
        @JvmStatic
        fun Empty(block: EmptyBlockData, onAction: (String, AppScriptInfo) -> Unit) {
            val baseModifier = Modifier.fillMaxWidth().padding(16.dp)
            val action = block.action
            // A tap passes the block id together with that same action object to onAction. Without
            // an action the plain Modifier adds nothing.
            val clickModifier = action?.let { Modifier.clickable { onAction(block.id, it) } } ?: Modifier
            Column(
                modifier = baseModifier.then(clickModifier),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val imageUrl = block.imageUrl
                if (imageUrl != null) {
                    Image(
                        painter = rememberImagePainter(ImageUrlResolver.resolve(imageUrl)),
                        contentDescription = imageUrl,
                        modifier = Modifier.size(120.dp)
                    )
                }
                val text = block.text
                if (text != null) {
                    Text(text)
                }
            }
        }
    }
}
