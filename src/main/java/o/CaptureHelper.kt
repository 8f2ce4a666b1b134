package o

import android.hardware.camera2.TotalCaptureResult

/** The camera capture results a focus request waits on (ImageHelper's listener). */
object CaptureHelper {

    /** Gets each capture result; true once it has seen the result it waited for. */
    interface CaptureResultListener {
        fun onCapture(result: TotalCaptureResult): Boolean
    }

    /** The result belongs to the request numbered requestId or a later one (the request's tag). */
    @JvmStatic
    fun check(result: TotalCaptureResult, requestId: Long): Boolean {
        val tag = result.request.tag as? Number ?: return false
        return tag.toLong() >= requestId
    }
}
