package o

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lpl.lpleventsv2.R
import com.prirero.android.models.navdoc.NavDoc

/** Opens a nav doc: the loading screen shows it by its type. */
class OpenNavDocDirections(private val navDoc: NavDoc) : NavDirections {
    override val actionId: Int = R.id.to_fragment_loading
    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("nav_doc", navDoc) }
}
