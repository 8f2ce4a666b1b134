package shared

import android.os.Bundle
import com.prirero.android.models.navdoc.NavDoc

/** The arguments a nav doc screen is opened with (read by NavFragment and CoreFragment). */
object NavArguments {
    @JvmStatic
    fun fromNavDoc(navDoc: NavDoc, isHome: Boolean, showNavBack: Boolean): Bundle = Bundle().apply {
        putSerializable("nav_doc", navDoc)
        putBoolean("is_home", isHome)
        putBoolean("show_nav_back", showNavBack)
    }
}
