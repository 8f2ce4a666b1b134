/*
 * Binds person rows. createHolder looks up the title, subtitle, image, badge and position views
 * once, and bind, bindBody and loadImage fill and style them for each PersonRowInfo after first
 * calling the RowInflater base. Optional text is shown only when it is non-empty, and images get a
 * placeholder background before any asynchronous fetch. The nested sealed RumViewType lists the
 * view modes a screen can be in, and each mode carries the state it needs.
 */
package o

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.QnaUiState
import com.lpl.lpleventsv2.R
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo
import shared.AvatarView as RowImageView

class RumViewScope : RowInflater() {
    /**
     * The holder must come from createHolder and the info must be a PersonRowInfo, or a cast
     * throws ClassCastException. The base bind runs first, so the visibility set here for position
     * and subtitle is what the row ends with.
     */
    override fun bind(holder: Holder, info: BaseRowInfo) {
        val holder = holder as PersonHolder
        val info = info as PersonRowInfo

        super.bind(holder, info)

        val position = info.position
        holder.positionView?.let {
            // A null or empty position sets the view to GONE so it takes no layout space; its old
            // text stays in the view, hidden.
            if (!TextUtils.isEmpty(position)) {
                it.text = position
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        val subtitle = info.subtitle
        holder.subtitleView?.let {
            if (!TextUtils.isEmpty(subtitle)) {
                it.text = subtitle
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * With neither a URL nor a content description, the bitmap is cleared and visibility is left
     * untouched; otherwise the view is made visible before the other checks.
     */
    override fun loadImage(oUrl: String?, imageView: ImageView?, info: BaseRowInfo?, contentDescription: String?) {
        val info = info as PersonRowInfo?
        imageView?.let {

            if (TextUtils.isEmpty(oUrl) && TextUtils.isEmpty(contentDescription)) {
                imageView.setImageBitmap(null)
                return
            }

            imageView.visibility = View.VISIBLE

            // A view tagged with R.id.no_placeholder stays visible but empty, with no placeholder
            // and no fetch.
            if (imageView.getTag(R.id.no_placeholder) != null) {
                imageView.setImageBitmap(null)
                return
            }

            // The placeholder depends on the row's badge and is set as the background, so it shows
            // until the fetched bitmap covers it; a null info skips it.
            if (info != null) {
                imageView.background = placeholders.drawable(placeholderFor(info.badge)) // Set placeholder before async fetching bitmap
            }

            // A null URL, or one containing the no-photo file path, is not fetched, so only the
            // placeholder shows.
            if (oUrl != null && !oUrl.contains("icon.nophoto/file.png")) {
                ImageLoader.loadImage(oUrl, imageView, null, true, object : ImageLoader.ImageLoadingListener() {
                    override fun onLoadingFailed(ex: Exception?) {
                        super.onLoadingFailed(ex)
                    }
                }, null, 32)
            }
        }
    }

    override fun bindBody(holder: Holder, info: BaseRowInfo) {
        val holder = holder as PersonHolder
        val info = info as PersonRowInfo

        super.bindBody(holder, info)

        val selected = readNode()

        holder.positionView?.let {
            Themer.themeText("body", it, selected, null)
        }

    }

    class PersonHolder(v: View) : Holder(v) {
        @JvmField
        var positionView: TextView? = null
    }

    /**
     * An id missing from the layout leaves that field null, and the position and subtitle code
     * then skips it.
     */
    override fun createHolder(view: View): Holder {
        val holder = PersonHolder(view)

        holder.titleView = view.findViewById<View>(R.id.title) as TextView?
        holder.subtitleView = view.findViewById<View>(R.id.subtitle) as TextView?
        holder.imageView = view.findViewById<View>(R.id.image) as RowImageView?
        holder.badgeView = view.findViewById<View>(R.id.badge) as TextView?
        holder.positionView = view.findViewById<View>(R.id.position) as TextView?

        return holder
    }

    /**
     * Idle carries nothing, ThirdParty a URL and an optional nav document, Studio the stream state
     * with Q&A, interactions, poll and cookies, and StreamLess the interactive parts without a URL
     * or stream state.
     */
    sealed interface RumViewType {
        object Idle : RumViewType

        data class ThirdParty(
            private val id: String,
            val url : String,
            val navDoc: WebViewNavDoc?,
        ) : RumViewType

        data class Studio(
            val id: String,
            val url: String,
            val claps: Boolean,
            val navDoc: WebViewNavDoc?,
            val streamState: LiveStream.State,
            val preOrPostLive: Boolean,
            val startTime: Long,
            val qnaUiState: QnaUiState?,
            val interactionsUiState: InteractionsUiState?,
            val pollUiState: PollUiState?,
            val cookies: Map<String, String>?
        ) : RumViewType

        data class StreamLess(
            val id: String,
            val claps: Boolean,
            val navDoc: WebViewNavDoc?,
            val qnaUiState: QnaUiState?,
            val interactionsUiState: InteractionsUiState?,
            val pollUiState: PollUiState?
        ) : RumViewType
    }
}
