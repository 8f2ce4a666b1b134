package common

import android.content.res.Resources
import kotlin.math.roundToInt

/** Screen-density conversions. */
object DisplayUtils {

    /** dp to pixels at the display's density. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
