package o

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch

/** A CountDownLatch released once an error or a completion arrives; keeps the error, if any. */
class ErrorLatch : CountDownLatch(1), Consumer<Throwable>, Action {

  @JvmField
  var error: Throwable? = null

  /**
   * A later call overwrites the stored error. A null error releases waiters without an error.
   */
  override fun accept(error: Throwable?) {
    this.error = error
    // The count is 1, so the first call releases all waiters and later calls have no further
    // effect.
    countDown()
  }

  override fun run() {
    countDown()
  }
}
