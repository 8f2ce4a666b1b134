package com.prirero.android.activation.landingpage

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentLandingPageBinding
import com.prirero.android.models.ActivationInfo
import o.UriParser

/**
 * The app's first screen on a fresh install (the graph's start destination): the welcome texts,
 * the app image, Continue (starts the activation), footers, the open-source label, the rebrand
 * (universal login) label and the scan icon. WelcomePresenter (WelcomeContract) is to drive it: it
 * joins once BaseActivationPresenter's services are in the build; until then the screen shows its
 * layout only.
 */
class LandingPageFragment : ActivationPageFragment() {

    private lateinit var binding: FragmentLandingPageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLandingPageBinding.inflate(inflater, container, false)
        titleTextView = binding.titleTextView
        descriptionTextView = binding.descriptionTextView
        button = binding.button
        progressBar = binding.progressBar
        return binding.root
    }

    fun showDefaultAppImage() {
        binding.defaultAppImage.visibility = View.VISIBLE
        binding.universalImage.visibility = View.GONE
    }

    fun showUniversalAppImage() {
        binding.universalImage.visibility = View.VISIBLE
        binding.defaultAppImage.visibility = View.GONE
    }

    fun setUniversalAppLabel(text: String) {
        binding.universalDescriptionTextView.text = text
    }

    fun showUniversalAppLabel() {
        binding.universalDescriptionTextView.visibility = View.VISIBLE
    }

    fun hideUniversalAppLabel() {
        binding.universalDescriptionTextView.visibility = View.GONE
    }

    fun themeUniversalAppImageBackgroundColor() {
        binding.universalImage.backgroundTintList = tintColorStateList
    }

    fun createCustomTabsIntent(footer: ActivationInfo.Footer) {
        showFragment(R.id.to_custom_tab, UriParser.fromUrl(footer.value ?: ""), true, false)
    }

    fun createMailIntent(footer: ActivationInfo.Footer) {
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (footer.value ?: ""))))
    }

    fun hideScanIcon() {
        binding.scanIconImage.visibility = View.GONE
    }

    fun showScanIcon() {
        binding.scanIconImage.visibility = View.VISIBLE
    }

    fun setLeftFooterLabel(text: String) {
        binding.leftFooter.text = text
    }

    fun setCenterFooterLabel(text: String) {
        binding.centerFooter.text = text
    }

    fun setRightFooterLabel(text: String) {
        binding.rightFooter.text = text
    }

    fun showFossLibraryLabel() {
        binding.centerFooter.visibility = View.VISIBLE
    }

    fun hideFossLibraryLabel() {
        binding.centerFooter.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun landingPageDirections(): NavDirections = ActionOnlyNavDirections(R.id.to_fragment_landing)
    }
}
