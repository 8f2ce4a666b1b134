/*
 * Runs the back camera with CameraX, sends each frame through an ML Kit reader limited to QR
 * codes, and posts the first decoded value to the view model as a ScanEvent. onViewCreated either
 * starts the camera or asks for the permission, whose callback starts it on grant. startCamera
 * waits for the camera provider on the main thread, binds preview and analysis to the view's
 * lifecycle and only then publishes analysis. onDestroyView takes down the analyzer and its
 * executor, while the reader lives until onDestroy. Codes read before withViewModel is called are
 * dropped.
 */
package com.prirero.android.modules.qrscanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ScanEvent
import app.ScannerViewModel
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.lpl.lpleventsv2.R
import com.prirero.android.databinding.FragmentScannerCameraBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The scanner's camera, behind the pager: a back-camera preview whose frames go through the QR
 * reader. A code read while the Scan tab is shown goes to the view model.
 */
class ScannerCameraFragment : Fragment(R.layout.fragment_scanner_camera) {

    private var viewModel: ScannerViewModel? = null
    private var binding: FragmentScannerCameraBinding? = null
    private var analysisExecutor: ExecutorService? = null
    /**
     * One reader per fragment, restricted to QR, so other barcode formats never reach the success
     * listener.
     */
    private val reader = BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build())

    /** Filled once the camera is bound. */
    var analysis: ImageAnalysis? = null
        private set

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment starts; a denial does nothing further.
     */
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startCamera()
    }

    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentScannerCameraBinding.bind(view)
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    private fun startCamera() {
        val future = ProcessCameraProvider.getInstance(requireContext())
        future.addListener({
            // The listener can run after the view is gone; with binding cleared by onDestroyView
            // it returns without binding the camera.
            val currentBinding = binding ?: return@addListener
            val provider = future.get()
            val preview = Preview.Builder().build().also { it.setSurfaceProvider(currentBinding.cameraPreviewView.surfaceProvider) }
            // A new single-thread executor per start, kept so onDestroyView can shut it down;
            // frames are analysed one at a time off the main thread.
            val executor = Executors.newSingleThreadExecutor().also { analysisExecutor = it }
            // KEEP_ONLY_LATEST drops frames that arrive while one is still open, so a slow read
            // never builds a queue.
            val imageAnalysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            imageAnalysis.setAnalyzer(executor, ::analyze)
            // Clears use cases already bound to the shared provider, so this binding replaces them
            // instead of adding to them.
            provider.unbindAll()
            // Bound to viewLifecycleOwner, so the camera stops with the view rather than with the
            // fragment.
            provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis)
            analysis = imageAnalysis
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun analyze(image: ImageProxy) {
        // Without a context the frame is closed at once and skipped, so CameraX can deliver the
        // next one.
        val mainExecutor = ContextCompat.getMainExecutor(context ?: return image.close())
        // The frame is closed only when the read completes, on success or failure; together with
        // KEEP_ONLY_LATEST this means the next frame is analysed only after this read has
        // finished.
        reader.process(InputImage.fromBitmap(image.toBitmap(), image.imageInfo.rotationDegrees))
            .addOnSuccessListener(mainExecutor) { codes ->
                val code = codes.firstNotNullOfOrNull { it.rawValue } ?: return@addOnSuccessListener
                // The first code with a raw value wins; the event is sent only while isStopped is
                // true, otherwise the code is ignored.
                viewModel?.takeIf { it.isStopped.value }?.onAction(ScanEvent(code))
            }
            .addOnCompleteListener(mainExecutor) { image.close() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The analyzer is cleared before the executor shuts down, so no new frame is handed to a
        // stopped executor.
        analysis?.clearAnalyzer()
        analysis = null
        analysisExecutor?.shutdown()
        analysisExecutor = null
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reader outlives view recreation and is closed only when the fragment itself is
        // destroyed.
        reader.close()
    }
}
