/*
 * Draws the user's code as a QR bitmap and loads the avatar over it, both driven by the view
 * model's uiState flow. The title and image pair is deduplicated, so the QR is re-encoded only
 * when one of the two changes. Collection runs in the view's lifecycle scope, and nothing is shown
 * unless withViewModel was called before the view was created.
 */
package com.prirero.android.modules.qrscanner

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ScannerViewModel
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.lpl.lpleventsv2.R
import com.prirero.android.databinding.FragmentScannerQrBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/** "My code": the user's own code as a QR image, with the avatar over it. */
class ScannerQrFragment : Fragment(R.layout.fragment_scanner_qr) {

    private var viewModel: ScannerViewModel? = null

    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentScannerQrBinding.bind(view)
        // With a null view model the chain is skipped and nothing is collected; the view's
        // lifecycleScope ends the collection when the view is destroyed.
        viewModel?.uiState?.map { it.qrTitle to it.qrImage }?.distinctUntilChanged()?.onEach { (code, image) ->
            binding.qrContainer.setImageBitmap(code?.takeIf { it.isNotEmpty() }?.let(::qrBitmap))
            // An empty avatar clears the view, so the previous avatar doesn't stay over the new
            // code.
            if (image.isNullOrEmpty()) binding.qrAvatar.setImageDrawable(null)
            else Glide.with(this).load(image).circleCrop().into(binding.qrAvatar)
        }?.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun qrBitmap(code: String): Bitmap {
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE)
        // Row-major fill: index it maps to x = it % 512 and y = it / 512, so index 513 is pixel
        // (1, 1).
        val pixels = IntArray(QR_SIZE * QR_SIZE) { if (matrix[it % QR_SIZE, it / QR_SIZE]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888)
    }

    private companion object {
        const val QR_SIZE = 512
    }
}
