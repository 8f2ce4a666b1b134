/*
 * Shows a full-screen dialog that lists open source components and their licenses, and shows a
 * chosen license as HTML in a web view. The fragment builds its views and a presenter in
 * onCreateView, then sets listeners and calls viewReady in onViewCreated. Back presses, the
 * toolbar close icon and list taps are all passed to the presenter instead of acting directly. The
 * contract methods only set the title, switch visibility, load HTML or dismiss. A new analytics
 * event is dispatched on start and again on stop.
 */
package com.prirero.android.attributions

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.databind.JsonNode
import com.lpl.lpleventsv2.R
import com.prirero.android.attributions.adapter.OpenSourceRecyclerAdapter
import com.prirero.android.attributions.data.Component
import com.prirero.android.attributions.data.ComponentLicense
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.utils.analytics.events.OpenSourceEvent
import com.prirero.android.utils.analytics.events.TimedEvent

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.AnalyticsTracker
import app.MainApplication

class OpenSourceDialog : DialogFragment(), OpenSourceContract.OpenSourceView {
    // API
    lateinit var presenter: OpenSourceContract.OpenSourcePresenter

    // Privates
    private lateinit var recyclerView: RecyclerView
    private lateinit var policyWebView: WebView
    private lateinit var toolbar: Toolbar
    /**
     * Read when the fragment object is constructed, before any lifecycle callback, and later
     * handed to the presenter.
     */
    private val prireRoApplication = MainApplication.currentInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is built, so it is applied here rather than in
        // onCreateDialog.
        setFullScreenDialog()
    }

    private fun setFullScreenDialog() {
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // `theme` holds the style set in onCreate, so this dialog is frameless and full screen.
        return object : Dialog(requireActivity(), theme) {
            // Back is routed to the presenter instead of closing the dialog directly
            override fun onBackPressed() {
                presenter.backButtonClicked()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Layout resource of the open source dialog
        val view = inflater.inflate(R.layout.open_source_dialog, container, false)
        recyclerView = view.findViewById(R.id.policiesList)
        policyWebView = view.findViewById(R.id.policyWebView)
        initAnimations()
        initToolbar(view)
        // Created only after the views are bound, so it exists by the time onViewCreated calls
        // viewReady.
        presenter = OpenSourcePresenterImpl(prireRoApplication, this)
        return view
    }

    private fun initAnimations() {
        // The dialog already exists here because onCreateDialog runs before onCreateView; if it
        // were null, no animation would be set.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    private fun initToolbar(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        val closeDrawable = AppCompatResources.getDrawable(requireContext(), R.drawable.close)
        toolbar.navigationIcon = closeDrawable
        themeToolbar(closeDrawable)
    }

    private fun themeToolbar(closeDrawable: Drawable?) {
        val node: JsonNode = ThemeHelper.getInstance().getTheme().default
        Themer.themeToolbar("navigation_bar", toolbar, node)
        val titleColor = ThemeHelper.getInstance()
            .parseColor(node.path("navigation_bar").path("title").path("font_color").asText(), -1)
        // Throws if the close drawable could not be loaded.
        DrawableCompat.setTint(closeDrawable!!, titleColor)
        toolbar.setTitleTextColor(titleColor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        // Listeners are attached first, so the presenter starts with a fully wired view.
        presenter.viewReady()
    }

    private fun initListeners() {
        toolbar.setNavigationOnClickListener { presenter.closeButtonClicked() }
    }

    override fun onStart() {
        super.onStart()
        trackEventStart()
    }

    override fun onStop() {
        super.onStop()
        trackEventStop()
    }

    private fun trackEventStart() {
        val tracker = AnalyticsTracker.getInstance()
        val event: TimedEvent = OpenSourceEvent()
        // Sent only when the event passes validation and do-not-track is off; otherwise nothing is
        // recorded.
        if (AnalyticsTracker.isValid(event) && !AnalyticsTracker.doNotTrack()) {
            tracker.dispatch(event)
        }
    }

    private fun trackEventStop() {
        val tracker = AnalyticsTracker.getInstance()
        val event: TimedEvent = OpenSourceEvent()
        // Dispatches a fresh event under the same checks as on start.
        if (AnalyticsTracker.isValid(event) && !AnalyticsTracker.doNotTrack()) {
            tracker.dispatch(event)
        }
    }

    override fun dismissView() {
        dismiss()
    }

    override fun initAdapter(componentLicenses: List<ComponentLicense>) {
        val adapter = OpenSourceRecyclerAdapter(componentLicenses,
            object : OpenSourceRecyclerAdapter.OpenSourceAdapterListener {
                override fun onClick(item: Component, position: Int) {
                    presenter.fossItemClicked(item)
                }
            })
        recyclerView.layoutManager = LinearLayoutManager(context)
        // 1 is the vertical orientation, which matches the default vertical LinearLayoutManager
        // above.
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, 1))
        recyclerView.adapter = adapter
    }

    override fun displayToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun displayFossList() {
        recyclerView.visibility = View.VISIBLE
    }

    override fun hideFossList() {
        // INVISIBLE keeps the list's layout space, while the web view uses GONE and gives its
        // space up.
        recyclerView.visibility = View.INVISIBLE
    }

    override fun displayFossDetail(htmlContent: String) {
        policyWebView.visibility = View.VISIBLE
        // The charset is given in the MIME type so non-ASCII text renders correctly. Because the
        // encoding is not "base64", the HTML is passed as plain text.
        policyWebView.loadData(htmlContent, "text/html; charset=utf-8", "utf-8")
    }

    override fun hideFossDetail() {
        policyWebView.visibility = View.GONE
    }
}
