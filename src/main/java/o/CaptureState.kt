package o

import android.hardware.camera2.params.MeteringRectangle
import androidx.concurrent.futures.CallbackToFutureAdapter

/** The state of one focus request: its regions, the last auto-focus state, and its outcome. */
class CaptureState {
    @JvmField var regions: List<MeteringRectangle> = emptyList()
    @JvmField var focused: Boolean = false
    @JvmField var completed: Boolean = false
    @JvmField var afMode: Int? = null
    @JvmField var pending: CallbackToFutureAdapter.Completer<ScrollEffect>? = null
}
