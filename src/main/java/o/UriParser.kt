package o

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator

/** Builds the arguments of the custom-tab destination from a URL. */
object UriParser {
    @JvmStatic
    fun parse(url: String): Bundle = bundleOf(ChromeCustomTabsNavigator.URI_KEY to Uri.parse(url))

    @JvmStatic
    fun fromUrl(url: String): Bundle = parse(url)

    @JvmStatic
    fun toArguments(url: String): Bundle = parse(url)
}
