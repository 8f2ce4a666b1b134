package util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** View and media-type helpers of the attachment block. */
object AppUtils {
    /** The fragment whose view holds this view. */
    @JvmStatic
    fun findFragment(view: View): Fragment = FragmentManager.findFragment(view)

    @JvmStatic
    fun isImageMime(mime: String?): Boolean = mime != null && mime.startsWith("image/")

    @JvmStatic
    fun isVideoMime(mime: String?): Boolean = mime != null && mime.startsWith("video/")
}
