/*
 * Restores a NavDoc from "nav_doc" and a home flag from "is_home" (false when missing) out of
 * saved state, keeps an atomic read marker starting false, and creates a NavEvent with itself.
 */
package o

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.analytics.events.NavEvent
import java.util.concurrent.atomic.AtomicBoolean

open class NavDocViewModel<T : NavDoc>(savedStateHandle: SavedStateHandle) : ViewModel(), NavDocSource {
  @JvmField
  val isRead: AtomicBoolean = AtomicBoolean(false)

  override var navDoc = savedStateHandle.get<Any>("nav_doc") as T?

  @JvmField
  var isHome = savedStateHandle.get<Boolean>("is_home") ?: false

  init {
    NavEvent(this)
  }

  /**
   * This throws NullPointerException when navDoc is null.
   */
  fun requireDoc() = navDoc!!
}
