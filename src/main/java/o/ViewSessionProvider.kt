/*
 * Declares a provider of a camera SessionConfig and a nested view contract that combines paging
 * state, closing, action results and callbacks.
 */
package o

import androidx.camera.core.impl.SessionConfig
import com.google.common.collect.MapMakerInternalMap
import java.io.Closeable

internal interface ViewSessionProvider {
    fun sessionConfig(): SessionConfig

    interface MessagingView : PendingPagingStateSource, Closeable, MapMakerInternalMap.CustomActionResultReceiver, ViewContract, ViewCallbacks {
        companion object {
            const val TAG = "MessagingView"
        }
    }
}
