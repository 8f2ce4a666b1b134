/*
 * Shows one legal document in a toolbar-and-WebView layout built in code, with no XML layout.
 * newInstance puts the title and URL into the arguments. onViewCreated hands those arguments to a
 * new PolicyPresenterImpl and calls policyViewCreated, and from then on the presenter drives the
 * screen through the PolicyView methods. Link taps inside the page and taps on the share item go
 * back to the presenter.
 */
package com.prirero.android.legalrequirements.policy

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import java.io.File

/** Full-screen viewer of one legal document (the view of PolicyPresenterImpl). */
class PolicyDialog : DialogFragment(), PolicyContract.PolicyView {

    /**
     * Assigned in onViewCreated; the listeners set in onCreateView read it only when they fire,
     * which is after that point.
     */
    lateinit var presenter: PolicyContract.PolicyPresenter
    lateinit var toolbar: Toolbar
    lateinit var webView: WebView
    /**
     * Added to the toolbar menu in onCreateView; the two sharing-icon methods only change whether
     * it is visible.
     */
    private lateinit var shareItem: MenuItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        toolbar = Toolbar(context)
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { dismiss() }
        shareItem = toolbar.menu.add("share")
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Returning true marks the click as consumed.
        shareItem.setOnMenuItemClickListener { presenter.shareMenuItemClicked(); true }
        webView = WebView(context)
        webView.webViewClient = object : WebViewClient() {
            // Each navigation inside the page goes to the presenter: true stops the WebView from
            // loading the URL itself, false lets it load.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                presenter.onOverrideUrlLoading(request.url.toString())
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Height 0 with weight 1 makes the WebView take all the height the toolbar leaves.
            addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments carry the title and URL set by newInstance.
        presenter = PolicyPresenterImpl(this, arguments)
        presenter.policyViewCreated()
    }

    override fun loadUrl(url: String) = webView.loadUrl(url)

    /**
     * The base URL resolves relative links in the HTML; no history URL is recorded.
     */
    override fun loadUrlWithData(baseUrl: String, data: String) =
        webView.loadDataWithBaseURL(baseUrl, data, "text/html", "utf-8", null)

    override fun showToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun showPdfSharingIcon() {
        shareItem.isVisible = true
    }

    override fun hidePdfSharingIcon() {
        shareItem.isVisible = false
    }

    /**
     * Opens the URL in a Custom Tab, outside this dialog.
     */
    override fun loadUrlInCustomTabs(url: String) =
        CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(url))

    override fun showOfflineAlertDialog(title: String, message: String, okButton: String) {
        // Tapping the button also closes the viewer.
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
            .setPositiveButton(okButton) { _, _ -> dismiss() }.show()
    }

    override fun sharePdfFile(file: File) {
        // getUriForFile throws IllegalArgumentException unless the authority names a declared
        // FileProvider and the file lies under one of the paths it shares.
        val uri = FileProvider.getUriForFile(requireContext(), FILE_PROVIDER_AUTHORITY, file)
        val intent = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, null))
    }

    companion object {
        const val TAG = "policy_dialog"
        const val FILE_PROVIDER_AUTHORITY = "com.lpl.lpleventsv2.fileprovider"

        /**
         * Use this rather than the constructor, since the presenter reads the title and URL from
         * the arguments.
         */
        fun newInstance(title: String, url: String): PolicyDialog = PolicyDialog().apply {
            arguments = bundleOf(
                PolicyPresenterImpl.TITLE_POLICY_ARG to title,
                PolicyPresenterImpl.BASE_URL_POLICY_ARG to url
            )
        }
    }
}
