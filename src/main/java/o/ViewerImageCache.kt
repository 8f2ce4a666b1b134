/*
 * Serves image lookups from a strong cache first and falls back to a weak cache, while new entries
 * go only into the strong cache and trimming reaches both. The companion holds Compose UI for a
 * viewer list. ViewersList shows either a centered empty message or a lazy column of ViewerRow
 * entries, and each row reports its participant's pid through onClick.
 */
package o

import android.content.res.Resources
import androidx.compose.runtime.Composable
import coil.memory.MemoryCache
import com.prirero.android.ui.livestream.model.Participant

class ViewerImageCache(
    private val strongCache: StrongCache,
    private val weakCache: WeakCache,
) : MemoryCache {
    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        // A strong hit wins, and the weak cache is consulted only on a strong miss; null comes
        // back when both miss.
        return strongCache.get(key) ?: weakCache.get(key)
    }

    override fun set(key: MemoryCache.Key, value: MemoryCache.Value) {
        // Writes never touch the weak cache directly, and the key's and value's extras are
        // converted to immutable maps before storing.
        strongCache.set(
            key.copy(extras = key.extras.toImmutableMap()),
            value.bitmap,
            value.extras.toImmutableMap(),
        )
    }

    override fun trimMemory(level: Int) {
        // Both layers receive the same level, strong one first.
        strongCache.trimMemory(level)
        weakCache.trimMemory(level)
    }

    companion object {
        @Composable
        @JvmStatic
        fun ViewersList(
            modifier: ContextElement = ContextElement.fillMaxSize(),
            viewers: ViewersState,
            onClick: (String) -> Unit,
        ) {
            val i18n = LocalI18n.current
            val palette = LocalPalette.current
            val listState = rememberLazyListState()
            Box(modifier = modifier) {
                // An empty participant list shows only the translated empty message, padded 32dp
                // and centered, instead of a list.
                if (viewers.participants.isEmpty()) {
                    Text(
                        text = i18n.translate("live-stream.who_is_watching.empty"),
                        modifier = modifier.padding(32.dp),
                        color = palette.textColors[0].color,
                        textAlign = TextAlign.Center,
                    )
                } else {
                    LazyColumn(modifier = modifier, state = listState) {
                        // Items are keyed by pid so each row's remembered avatar stays with its
                        // participant as the list changes; pids must be unique because LazyColumn
                        // rejects duplicate keys.
                        items(
                            items = viewers.participants,
                            key = { element -> element.pid },
                            contentType = { null },
                        ) { viewer ->
                            ViewerRow(participant = viewer, onClick = onClick)
                            // Every row, including the last, is followed by a divider.
                            Divider(color = palette.lineColors[1].color)
                        }
                    }
                }
            }
        }

        @Composable
        @JvmStatic
        fun ViewerRow(
            modifier: ContextElement = ContextElement.fillMaxWidth(),
            participant: Participant,
            onClick: (String) -> Unit
        ) {
            val palette = LocalPalette.current
            // Avatar is built once from the name (or the pid when there is none) and a pid-derived color
            val avatar = remember {
                val name = participant.participant
                // The bitmap side is 32dp in pixels from the system density, so density 2.75 gives
                // 88 px, matching the 32dp Image below.
                AvatarDrawables.create(
                    if (name != null) AvatarDrawables.forName(name) else AvatarDrawables.forSeed(participant.pid.hashCode()),
                    AvatarDrawables.colorFor(participant.pid.hashCode()),
                ).toBitmap(
                    (Resources.getSystem().displayMetrics.density * 32.0f).toInt(),
                    (Resources.getSystem().displayMetrics.density * 32.0f).toInt(),
                ).asImageBitmap()
            }
            // The whole padded row is clickable and reports the pid, not the display name.
            Row(modifier = modifier.padding(8.dp).clickable { onClick(participant.pid) }) {
                Image(
                    bitmap = avatar,
                    contentDescription = "",
                    modifier = ContextElement.size(32.dp).align(Alignment.CenterVertically),
                )
                Column(
                    modifier = ContextElement.weight(1f).padding(start = 8.dp),
                    verticalArrangement = Arrangement.Center,
                ) {
                    // Missing names and subtitles render as empty single-line text rather than
                    // being left out.
                    Text(
                        text = participant.participant ?: "",
                        color = palette.textColors[0].color,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Text(
                        text = participant.subtitle ?: "",
                        color = palette.textColors[1].color,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
