package o

import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.analytics.events.NavEvent
import java.util.concurrent.atomic.AtomicBoolean

open class NavDocViewModel<T : NavDoc>(savedStateHandle: CreationExtras) : BaseViewModel() {
  @JvmField
  val isRead: AtomicBoolean = AtomicBoolean(false)

  @JvmField
  var navDoc = savedStateHandle.extras["nav_doc"] as T?

  @JvmField
  var isHome = savedStateHandle.extras["is_home"] as Boolean? ?: false

  init {
    NavEvent(this)
  }

  /**
   * Throws NullPointerException when navDoc is null.
   */
  fun requireDoc() = navDoc!!
}
