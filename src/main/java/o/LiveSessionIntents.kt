package o

import android.content.Context
import android.content.Intent
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.livestream.LiveStreamComposeFragment
import shared.LiveSessionActivity

/** Intents that open a live session (the live stream screen in its own activity). */
object LiveSessionIntents {

    @JvmStatic
    fun create(context: Context, document: WebViewNavDoc): Intent = createForStream(context, document, null)

    @JvmStatic
    fun createForStream(context: Context, document: WebViewNavDoc?, liveStreamId: String?): Intent =
        Intent(context, LiveSessionActivity::class.java)
            .putExtras(LiveStreamComposeFragment.liveStreamArgs(document, liveStreamId))
}
