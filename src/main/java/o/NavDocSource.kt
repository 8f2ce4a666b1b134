package o

import com.prirero.android.models.navdoc.NavDoc

/** Something a nav event can be built from: it holds the nav document being shown. */
interface NavDocSource {
    fun getNavDoc(): NavDoc?
}
