package com.prirero.android.activation.landingpage

import activation.WelcomeContract
import activation.WelcomePresenter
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
import com.prirero.android.attributions.OpenSourceDialog
import com.prirero.android.databinding.FragmentLandingPageBinding
import com.prirero.android.models.ActivationInfo
import o.UriParser

/**
 * The app's first screen on a fresh install (the graph's start destination): the welcome texts,
 * the app image, Continue (starts the activation), footers, the open-source label, the rebrand
 * (universal login) label and the scan icon. WelcomePresenter drives it.
 */
class LandingPageFragment : ActivationPageFragment(), WelcomeContract.View {

    private lateinit var binding: FragmentLandingPageBinding

    private lateinit var presenter: WelcomeContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = WelcomePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLandingPageBinding.inflate(inflater, container, false)
        titleTextView = binding.titleTextView
        descriptionTextView = binding.descriptionTextView
        button = binding.button
        progressBar = binding.progressBar
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener { if (isButtonEnabled) presenter.onContinueClicked() }
        binding.leftFooter.setOnClickListener { presenter.onLeftFooterClicked() }
        binding.rightFooter.setOnClickListener { presenter.onRightFooterClicked() }
        binding.centerFooter.setOnClickListener { presenter.onOpenSourceClicked() }
        binding.universalDescriptionTextView.setOnClickListener { presenter.onUniversalLoginClicked() }
        binding.scanIconImage.setOnClickListener { presenter.onScanClicked() }
        presenter.start()
    }

    override fun showDefaultAppImage() {
        binding.defaultAppImage.visibility = View.VISIBLE
        binding.universalImage.visibility = View.GONE
    }

    override fun showUniversalAppImage() {
        binding.universalImage.visibility = View.VISIBLE
        binding.defaultAppImage.visibility = View.GONE
    }

    override fun setUniversalAppLabel(text: String) {
        binding.universalDescriptionTextView.text = text
    }

    override fun showUniversalAppLabel() {
        binding.universalDescriptionTextView.visibility = View.VISIBLE
    }

    override fun hideUniversalAppLabel() {
        binding.universalDescriptionTextView.visibility = View.GONE
    }

    override fun themeUniversalAppImageBackgroundColor() {
        binding.universalImage.backgroundTintList = tintColorStateList
    }

    override fun createCustomTabsIntent(footer: ActivationInfo.Footer) {
        showFragment(R.id.to_custom_tab, UriParser.fromUrl(footer.value ?: ""), true, false)
    }

    override fun createMailIntent(footer: ActivationInfo.Footer) {
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (footer.value ?: ""))))
    }

    override fun hideScanIcon() {
        binding.scanIconImage.visibility = View.GONE
    }

    override fun showScanIcon() {
        binding.scanIconImage.visibility = View.VISIBLE
    }

    override fun setLeftFooterLabel(text: String) {
        binding.leftFooter.text = text
    }

    override fun setCenterFooterLabel(text: String) {
        binding.centerFooter.text = text
    }

    override fun setRightFooterLabel(text: String) {
        binding.rightFooter.text = text
    }

    override fun showOpenSourceDialog() {
        OpenSourceDialog().show(childFragmentManager, OpenSourceDialog::class.java.simpleName)
    }

    override fun showFossLibraryLabel() {
        binding.centerFooter.visibility = View.VISIBLE
    }

    override fun hideFossLibraryLabel() {
        binding.centerFooter.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun landingPageDirections(): NavDirections = ActionOnlyNavDirections(R.id.to_fragment_landing)
    }
}
