package o

import com.prirero.android.models.navdoc.NavDoc

/** Something showing a nav document (a screen or a view of one). */
interface NavDocSource {
    fun getNavDoc(): NavDoc?
}
