// Stand-in for CameraX camera-lifecycle (not served): the process's camera provider. No camera
// device stands behind it: binding records the use cases for the owner, unbinding forgets them.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    private val bound = LinkedHashSet<UseCase>()

    val boundUseCases: Set<UseCase> get() = bound

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera {
        bound.addAll(useCases)
        return object : Camera {}
    }

    fun isBound(useCase: UseCase): Boolean = useCase in bound

    fun unbind(vararg useCases: UseCase) {
        bound.removeAll(useCases.toSet())
    }

    fun unbindAll() = bound.clear()

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(instance)
    }
}
