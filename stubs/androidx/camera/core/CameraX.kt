// Stand-in for CameraX camera-core (androidx.camera, not served at the versions tried): the use
// cases and types the app calls. There is no camera device behind them: a use case only records
// its settings, and frames reach an ImageAnalysis analyzer only when something hands them in.
package androidx.camera.core

import android.graphics.Bitmap
import android.util.Size
import android.view.Surface
import java.util.concurrent.Executor

abstract class UseCase

class CameraSelector private constructor(val lensFacing: Int) {
    class Builder {
        private var lensFacing = LENS_FACING_BACK

        fun requireLensFacing(lensFacing: Int): Builder = apply { this.lensFacing = lensFacing }

        fun build(): CameraSelector = CameraSelector(lensFacing)
    }

    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1

        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)

        @JvmField
        val DEFAULT_FRONT_CAMERA = CameraSelector(LENS_FACING_FRONT)
    }
}

interface Camera

class SurfaceRequest(val resolution: Size) {
    fun provideSurface(surface: Surface, executor: Executor, resultListener: (Int) -> Unit) {}
}

class Preview private constructor() : UseCase() {
    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: SurfaceRequest)
    }

    class Builder {
        fun build(): Preview = Preview()
    }
}

interface ImageInfo {
    val rotationDegrees: Int
}

/** One camera frame. */
interface ImageProxy : AutoCloseable {
    val width: Int
    val height: Int
    val imageInfo: ImageInfo

    fun toBitmap(): Bitmap
}

class ImageAnalysis private constructor(val backpressureStrategy: Int) : UseCase() {
    var analyzer: Analyzer? = null
        private set
    private var executor: Executor? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun clearAnalyzer() {
        analyzer = null
        executor = null
    }

    /** Hands one frame to the analyzer on its executor (the camera's part, here the caller's). */
    fun deliver(image: ImageProxy) {
        val target = analyzer ?: return image.close()
        (executor ?: Executor { it.run() }).execute { target.analyze(image) }
    }

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class Builder {
        private var strategy = STRATEGY_KEEP_ONLY_LATEST

        fun setBackpressureStrategy(strategy: Int): Builder = apply { this.strategy = strategy }

        fun build(): ImageAnalysis = ImageAnalysis(strategy)
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
        const val STRATEGY_BLOCK_PRODUCER = 1
    }
}
