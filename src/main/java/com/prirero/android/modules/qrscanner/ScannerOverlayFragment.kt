/*
 * Shows a translated scanning label and shows or hides a loading group over the camera frame from
 * the view model's loading flag. The view model comes in through withViewModel, not from the
 * fragment itself. If none is set, the label still appears but no state is collected. Collection
 * runs in the view lifecycle scope, so it ends with the view, and onDestroyView then clears the
 * binding.
 */
package com.prirero.android.modules.qrscanner

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerAnimationBinding
import android.transition.TransitionManager
import app.ScannerViewModel
import o.ServiceLocator
import common.ViewNameProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ScannerOverlayFragment : Fragment(R.layout.fragment_scanner_animation), ViewNameProvider {

    private var _binding: FragmentScannerAnimationBinding? = null
    /**
     * Throws if read while _binding is null, which is before onViewCreated or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var viewModel: ScannerViewModel? = null

    /**
     * Call this before the view reaches STARTED, because the view model is read only once, when
     * the collecting block starts.
     */
    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentScannerAnimationBinding.bind(view)
        binding.apply {
            scanningLabel.text = ServiceLocator.translator().translate("scanner_nav.progress")
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel?.uiState?.map { state ->
                    state.isLoading
                }?.onEach { isLoading ->
                    TransitionManager.beginDelayedTransition(cameraSurfaceFrame)
                    // Reads the fragment's current binding rather than the captured one
                    binding.loadingGroup.isVisible = isLoading
                }?.launchIn(this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        viewModel = null
    }

    override fun getViewName(): String {
        return "scanner/overlay"
    }
}
