/*
 * Draws the side menu's rows in Compose, mapping each row model (header, item, sync, profile) onto
 * a layout. Item and sync rows share the private MenuEntry, which lays out icon, title, badge and
 * divider and handles the disabled state. Images load asynchronously from their URLs. Tap handlers
 * come in from the caller as lambdas. Texts not taken from the row are read from the app's
 * translator on each composition.
 */
package common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.SyncRow
import o.ServiceLocator

/** A side-menu section title: 40 dp high, the title 16 dp from the start; no tap. */
@Composable
fun HeaderRowContent(row: HeaderRow) {
    Row(modifier = Modifier.fillMaxWidth().height(40.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text = row.title, modifier = Modifier.padding(start = 16.dp), fontWeight = FontWeight.SemiBold)
    }
}

/**
 * A side-menu entry: icon, title and a numeric badge (shown when it reads as a number above 0).
 * [showUnavailableOfflineText]: the entry can't be used now (faded, no tap).
 */
@Composable
fun ItemRowContent(row: ItemRow, shouldShowDivider: Boolean, showUnavailableOfflineText: Boolean, action: () -> Unit) {
    // The row's badge string goes to MenuEntry unchanged; MenuEntry turns it into a count.
    MenuEntry(row.title, row.imgUrl, row.badge, shouldShowDivider, showUnavailableOfflineText, action)
}

/** The sync entry, 16 dp below the rows, with the time of the last sync under it. */
@Composable
fun SyncRowContent(row: SyncRow, shouldShowDivider: Boolean, action: () -> Unit) {
    Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
    // No badge is passed and disabled is always false, so the sync entry always takes taps.
    MenuEntry(row.title, row.imgUrl, null, shouldShowDivider, false, action)
    // Without a timestamp no time line is drawn. With one, the translated label and the timestamp
    // are joined by a space: label L and timestamp T give "L T".
    row.timestamp?.let {
        Text(
            text = "${ServiceLocator.translator().translate("sync.last_update")} $it",
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            fontSize = 12.sp,
        )
    }
}

/**
 * The participant's profile: banner, photo (unless turned off), name and subtitle (a tap sends the
 * row's targets: [actions]) and the "other events" entry ([images]: opens the events list).
 */
@Composable
fun ProfileRowContent(row: ProfileRow, actions: () -> Unit, images: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // An empty banner URL leaves the banner out entirely, so the photo row starts at the top.
        if (row.bannerUrl.isNotEmpty()) {
            Image(
                painter = rememberAsyncImagePainter(row.bannerUrl),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(96.dp),
            )
        }
        // clickable comes before padding, so the tap area includes the 16 dp padding around photo
        // and text.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = actions).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text column keeps its 16 dp start padding even when the photo is left out.
            if (!row.disableUserPhoto) {
                Image(
                    painter = rememberAsyncImagePainter(row.photoUrl),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp).clip(CircleShape),
                )
            }
            Column(modifier = Modifier.padding(start = 16.dp)) {
                Text(text = row.profileName, fontWeight = FontWeight.Bold)
                Text(text = row.defaultSubtitle, fontSize = 12.sp)
            }
        }
        // The whole line, its padding included, is the tap target for images.
        Text(
            text = ServiceLocator.translator().translate("section_title.other_events"),
            modifier = Modifier.fillMaxWidth().clickable(onClick = images).padding(16.dp),
        )
        Divider()
    }
}

@Composable
private fun MenuEntry(title: String, imgUrl: String?, badge: String?, divider: Boolean, disabled: Boolean, action: () -> Unit) {
    // Alpha is applied to the whole entry, divider included, so a disabled entry is drawn at 10
    // percent opacity.
    Column(modifier = Modifier.fillMaxWidth().alpha(if (disabled) 0.1f else 1f)) {
        // With enabled = false the row ignores taps. The 72 dp height holds with or without an
        // icon.
        Row(
            modifier = Modifier.fillMaxWidth().height(72.dp).clickable(enabled = !disabled, onClick = action).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null or empty URL draws no icon. The title then sits 32 dp from the start: the
            // row's 16 dp padding plus its own 16 dp.
            if (!imgUrl.isNullOrEmpty()) {
                Image(painter = rememberAsyncImagePainter(imgUrl), contentDescription = null, modifier = Modifier.size(32.dp))
            }
            // weight(1f) gives the title the width that is left, which pushes the badge to the
            // end.
            Text(text = title, modifier = Modifier.weight(1f).padding(start = 16.dp))
            // A badge that is not a whole number, such as "3+" or "", counts as 0 and hides the
            // badge. Negative values are hidden too, and "05" shows as 5.
            val count = badge?.toIntOrNull() ?: 0
            if (count > 0) {
                Text(
                    text = count.toString(),
                    modifier = Modifier.clip(CircleShape).background(androidx.compose.ui.graphics.Color.Red).padding(horizontal = 4.dp),
                    color = androidx.compose.ui.graphics.Color.White,
                )
            }
        }
        // This divider is inset 16 dp on each side, unlike the full-width divider under the
        // profile.
        if (divider) {
            Divider(modifier = Modifier.padding(horizontal = 16.dp))
        }
    }
}
