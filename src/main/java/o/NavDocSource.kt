package o

import com.prirero.android.models.navdoc.NavDoc

/** Something that shows a nav doc (a nav event can be built from it). */
interface NavDocSource {
    val navDoc: NavDoc?
}
