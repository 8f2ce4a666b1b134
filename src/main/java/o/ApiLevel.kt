package o

import android.os.Build

/** What the running Android version offers. */
object ApiLevel {
    /** android.graphics.ImageDecoder: API 28 and up. */
    @JvmStatic
    fun supportsImageDecoder(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
