/*
 * Shows the details of one offline agenda session on a Compose screen built inside a fragment.
 * `create` turns an agenda row and a location string into a `SessionDetails` value. The view model
 * is built from the fragment's arguments and exposes `sessionDetails`, which `onCreateView`
 * collects and passes to `SessionDetailsContent` on each change. `onResume` reads the current
 * state's session id and may send a "view" analytics event through `RumMonitorHolder`. The content
 * is rebuilt from scratch when the dark appearance flips, and translation changes recompose it.
 */
package com.prirero.android.offline.sessiondetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import app.FormattedText
import o.LocalContrastModeHelper
import app.LocalThemeColors
import o.LocalTranslator as LocalTranslations
import app.RumMonitorHolder
import app.SessionDetailsTopBar
import app.SessionDetailsViewModel
import com.lpl.lpleventsv2.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent

class SessionDetailsFragment : CoreFragment() {

    companion object {
        const val ARGS_SESSION_DETAILS = "ARGS_SESSION_DETAILS"

        /**
         * Copies the shared row fields as they are and builds `time` from the start, adding a dash
         * and the end only when an end exists. Speakers come only from a `RegularAgendaRowInfo`,
         * as the titles of its inline images with null titles dropped. Any other row type, or null
         * inline images, gives an empty list, so the speakers section stays hidden.
         */
        fun create(agendaInfo: BaseAgendaRowInfo, location: String): SessionDetails =
            SessionDetails(
                id = agendaInfo.id,
                title = agendaInfo.title,
                location = location,
                time = buildString {
                    append(agendaInfo.start)
                    // A session without an end time shows just its start.
                    if (agendaInfo.end != null) {
                        append("- ${agendaInfo.end}")
                    }
                },
                subtitle = agendaInfo.subtitle,
                isRegistered = agendaInfo.isRegistered,
                description = agendaInfo.description,
                speakers = (agendaInfo as? RegularAgendaRowInfo)?.inlineImages?.mapNotNull { it.title } ?: emptyList()
            )
    }

    /**
     * Created lazily on first access, with the factory receiving this fragment and its arguments,
     * so the arguments must be in place before anything touches `viewModel`.
     */
    internal val viewModel: SessionDetailsViewModel by viewModels {
        SessionDetailsViewModel.SessionDetailsViewModelFactory(this, arguments)
    }

    override fun onResume() {
        super.onResume()
        // Reads the state's current value at each resume, so every return to the screen can send
        // another event. A null session id sends nothing.
        viewModel.sessionDetails.value.sessionId?.let { sessionId ->
            val monitor = RumMonitorHolder.get()
            val event: Event = PrireRoAnalyticsEvent("view", sessionId, "session")
            // Both checks must pass: the event must be trackable and tracking must not be switched
            // off, otherwise the event is dropped silently.
            if (RumMonitorHolder.isTrackable(event) && !RumMonitorHolder.isTrackingDisabled()) {
                monitor.sendEvent(event)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view tree's lifecycle, so it ends with the
        // fragment's view rather than with the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val backgroundColor = LocalThemeColors.current.backgroundColor
            val contentColor = LocalThemeColors.current.contentColor
            // Compared against the contrast-mode helper's appearance, separately from the theme's
            // `isDark` flag that the content reads.
            val isDarkAppearance = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
            // Read so that a change of translations recomposes the screen
            LocalTranslations.current
            MaterialTheme {
                Surface(color = backgroundColor, contentColor = contentColor) {
                    // When `isDarkAppearance` changes, the key discards everything remembered
                    // inside and composes the content again from scratch.
                    key(isDarkAppearance) {
                        // Collecting here subscribes the composition, so each new `UiState`
                        // recomposes the content with the latest values.
                        SessionDetailsContent(viewModel.sessionDetails.collectAsState().value)
                    }
                }
            }
        }
    }

    /**
     * Stacks the sections top to bottom: top bar, location badge with title, registration banner,
     * subtitle, speakers. Each section after the top bar is left out when its field is null. The
     * subtitle and speakers sections are also left out when empty.
     */
    @Composable
    fun SessionDetailsContent(sessionDetails: SessionDetailsViewModel.UiState) {
        val isDark = LocalThemeColors.current.isDark
        Column {
            SessionDetailsTopBar()
            // Each color passes a fixed default together with a contrast-mode slot to
            // `resolveColor`, so contrast settings can replace the default.
            val backgroundColor = LocalThemeColors.current.resolveColor(Color(0xFFFFFFFF), ContrastModeColor.Background3, true)
            val borderColor = LocalThemeColors.current.resolveColor(Color(0xFFF3F3F3), ContrastModeColor.Background1, true)
            val primaryTextColor = LocalThemeColors.current.resolveColor(Color(0xFF19191A), ContrastModeColor.Foreground1, true)
            val secondaryTextColor = LocalThemeColors.current.resolveColor(Color(0xFF4B4C4E), ContrastModeColor.Foreground2, true)
            Row(modifier = Modifier.background(backgroundColor).padding(16.dp)) {
                Column(
                    modifier = Modifier.border(1.dp, borderColor, RoundedCornerShape(4.dp)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The first word is shown as the badge header, the last one below it
                    sessionDetails.location?.let { location ->
                        Text(
                            text = location.split(" ").first(),
                            modifier = Modifier
                                .background(borderColor, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                            color = primaryTextColor,
                            fontSize = 12.sp
                        )
                        // A single-word location such as "Auditorium" shows the same word twice.
                        // Middle words are never shown, so "Main Hall A" gives "Main" and "A".
                        Text(
                            text = location.split(" ").last(),
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                            color = primaryTextColor,
                            fontSize = 15.sp
                        )
                    }
                }
                // A null title drops the whole right-hand column, including the time and room
                // line.
                sessionDetails.title?.let { title ->
                    Column(modifier = Modifier.weight(1f).padding(start = 16.dp)) {
                        Text(text = title, color = primaryTextColor, fontSize = 24.sp)
                        // Time and room share one line, separated by a bullet.
                        Text(
                            text = "${sessionDetails.time} \u2022 ${sessionDetails.room}",
                            color = secondaryTextColor,
                            fontSize = 15.sp
                        )
                    }
                }
            }
            // Null means the registration status is unknown, and no banner appears. A registered
            // session gets a fixed green background. Otherwise the background is a gray resolved
            // against the contrast settings.
            sessionDetails.isRegistered?.let { isRegistered ->
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(
                            if (isRegistered) Color(0xFF1F9449)
                            else LocalThemeColors.current.resolveColor(Color(0xFF7D8082), ContrastModeColor.Background3, true)
                        )
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Registration decides first, so a registered session uses the default icon
                    // even in a dark theme. Only an unregistered session switches icons on
                    // `isDark`.
                    val drawableResId = when {
                        isRegistered -> R.drawable.ic_registered_default
                        isDark -> R.drawable.ic_not_registered_dark
                        else -> R.drawable.ic_not_registered_default
                    }
                    Image(
                        painter = painterResource(id = drawableResId),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 8.dp).size(20.dp)
                    )
                    // The label comes from a translation key chosen by registration state and is
                    // always drawn in white on the banner.
                    Text(
                        text = LocalTranslations.current.translate(
                            if (isRegistered) "fstg_blocks.session_registrations.registered"
                            else "fstg_blocks.session_registrations.not_registered_offline"
                        ),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }
            }
            // Both null and "" count as no subtitle. `FormattedText` then renders the remaining
            // text.
            sessionDetails.subtitle.takeUnless { it.isNullOrEmpty() }?.let { subtitle ->
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(backgroundColor)
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    FormattedText(text = subtitle, color = primaryTextColor, fontSize = 15.sp)
                }
            }
            // A null or empty list hides the section, header and divider included.
            sessionDetails.speakers.takeUnless { it.isNullOrEmpty() }?.let { speakers ->
                Column(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(backgroundColor)
                        .padding(horizontal = 0.dp, vertical = 12.dp)
                ) {
                    // This header is a fixed string and does not go through the translator, unlike
                    // the banner label.
                    Text(
                        text = "Speakers",
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                        color = primaryTextColor,
                        fontSize = 15.sp
                    )
                    // Divider color follows the theme's `isDark` flag rather than the
                    // contrast-mode slots used elsewhere.
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        color = if (LocalThemeColors.current.isDark) Color(0xFF484C51) else Color(0xFFE3E6E8)
                    )
                    // Speakers scroll horizontally and are composed lazily. The 16dp content
                    // padding lines up the first and last names with the header and divider above.
                    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp)) {
                        items(speakers) { speaker ->
                            Text(text = speaker, color = primaryTextColor)
                        }
                    }
                }
            }
        }
    }
}
