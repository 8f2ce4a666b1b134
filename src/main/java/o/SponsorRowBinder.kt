/*
 * Binds sponsor rows. It creates a holder with title, image and label views, fills and colors the
 * label from the row info, and loads the row image with rounded corners. Holders and infos are
 * cast to SponsorHolder and SponsorRowInfo, so only those types may reach these overrides.
 */
package o

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.prirero.android.helpers.CouchTyper
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo

class SponsorRowBinder : BaseRowInflater<BaseRowInfo>() {
    override fun createHolder(rowView: View): RowInflater.Holder {
        val holder = SponsorHolder(rowView)
        holder.titleView = rowView.findViewById(com.lpl.lpleventsv2.R.id.title)
        holder.imageView = rowView.findViewById(com.lpl.lpleventsv2.R.id.image_sender)
        holder.label = rowView.findViewById(com.lpl.lpleventsv2.R.id.label)
        return holder
    }

    override fun bindRow(baseHolder: RowInflater.HolderWrapper, baseInfo: BaseRowInfo) {
        val sponsorHolder = baseHolder as SponsorHolder
        val info = baseInfo as SponsorRowInfo
        super.bindRow(sponsorHolder, info)
        val subTitle = info.subtitle
        // An empty or null subtitle makes the label INVISIBLE, so it keeps its space in the layout
        // instead of collapsing.
        if (!TextUtils.isEmpty(subTitle)) {
            sponsorHolder.label.text = subTitle
            // Accessibility services read the prefix and the subtitle together as one description.
            val contentDesc = "${info.subtitlePrefix} ${info.subtitle}"
            sponsorHolder.label.contentDescription = contentDesc
            sponsorHolder.label.visibility = View.VISIBLE
        } else {
            sponsorHolder.label.visibility = View.INVISIBLE
        }
        // The image is hidden only when hide_img converts to true. A missing template or key falls
        // back to false.
        val hideImage = (navDoc?.mustacheTemplates?.get("hide_img") ?: false)
        if (CouchTyper.asBoolean(hideImage) == true) {
            sponsorHolder.imageView?.visibility = View.GONE
        }
    }

    override fun loadImage(imageUrl: String?, target: ImageView?, rowInfo: BaseRowInfo?, noPlaceholderTag: String?) {
        // When there is neither a URL nor a fallback tag, the image is cleared rather than loaded.
        if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(noPlaceholderTag)) {
            target?.setImageBitmap(null)
        } else if (target != null) {
            target.visibility = View.VISIBLE
            // A view tagged with no_placeholder is cleared and skips loading.
            if (target.getTag(com.lpl.lpleventsv2.R.id.no_placeholder) != null) {
                target.setImageBitmap(null)
                return
            }
            // The corner radius is 8 dp in pixels, truncated. For example, a density of 2.75 gives
            // 22.
            val margin: Int? = (Resources.getSystem().displayMetrics.density * 8.0f).toInt()
            ImageLoader.load(
                    imageUrl ?: noPlaceholderTag, target, RequestOptions.bitmapTransform(RoundedCorners(margin!!)), true, null, null)
        }
    }

    override fun bindBody(baseHolder: RowInflater.Holder, baseInfo: BaseRowInfo) {
        val holder = baseHolder as SponsorHolder
        val info = baseInfo as SponsorRowInfo
        super.bindBody(holder, info)
        // The label's background must be a GradientDrawable, or this cast throws.
        val background = holder.label.background as GradientDrawable
        background.setColor(ColorStateList.valueOf(info.labelBackgroundColor))
        holder.label.setTextColor(ColorStateList.valueOf(info.labelTextColor))
    }

    class SponsorHolder(rowView: View) : RowInflater.Holder(rowView) {
        lateinit var label: TextView
    }
}
