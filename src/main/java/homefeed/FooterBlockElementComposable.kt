/*
 * Renders a FooterBlockElement as one clickable row: an optional icon followed by a small text
 * label. Tapping the row hands the element's id and action to the caller's callback. An instance
 * of the class holds a Room database and an identity-based set of LiveData, and the static
 * composable reaches neither of them.
 */
package homefeed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import app.OkHttpImageLoader
import coil.compose.rememberAsyncImagePainter
import elements.FooterBlockElement
import com.prirero.android.models.AppScriptInfo
import java.util.Collections
import java.util.IdentityHashMap

internal class FooterBlockElementComposable(
    @JvmField val database: RoomDatabase,
) {

    // Identity-based set, so equal LiveData instances are still tracked separately
    @JvmField
    val liveDataSet: MutableSet<LiveData<*>> =
        Collections.newSetFromMap(IdentityHashMap<LiveData<*>, Boolean>())

    companion object {
        @JvmStatic
        @Composable
        fun toComposable(
            state: FooterBlockElement,
            function: (String, AppScriptInfo?) -> Unit,
            textStyle: TextStyle
        ) {
            // The clickable modifier sits on the whole row, so a tap on either the icon or the
            // label fires the same callback.
            Row(
                modifier = Modifier.clickable { function(state.id, state.action) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is drawn only when imageUrl is neither null nor empty; otherwise the
                // row shows the label alone with no leading gap.
                state.imageUrl?.takeIf { it.isNotEmpty() }?.let { imageUrl ->
                    val url = OkHttpImageLoader.resolveUrl(imageUrl, noIcon = true)
                    Image(
                        painter = rememberAsyncImagePainter(url),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 4.dp).size(16.dp),
                    )
                }
                // The 8dp end padding keeps this label apart from whatever follows the row.
                Text(
                    text = state.label,
                    modifier = Modifier.padding(end = 8.dp),
                    fontSize = 12.sp,
                    style = textStyle,
                )
            }
        }
    }
}
