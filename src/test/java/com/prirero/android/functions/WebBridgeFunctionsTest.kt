package com.prirero.android.functions

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import com.lpl.lpleventsv2.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.WebViewNavDoc
import o.ServiceLocator
import o.UrlTargetLoader
import o.ViewPool
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.WebViewContent
import shared.WebViewNavViewModel
import shared.WebViewUiState

/**
 * The web bridge functions, run through PrireRoActivity's function receiver. The web page screen
 * (WebViewNavFragment) stops at its base fragment's guard (CoreFragmentTest): the test shows its
 * content, and takes its answers, behind it.
 */
@RunWith(RobolectricTestRunner::class)
class WebBridgeFunctionsTest {

    /** Takes the javascript: calls a function answers the screen, as the web page screen's loadUrlOnTarget does. */
    class PageScreen : Fragment(), UrlTargetLoader {
        val loaded = ArrayList<String>()

        override fun loadUrlOnTarget(url: String) {
            loaded.add(url)
        }
    }

    /**
     * nativecall answers the activated person; the names after it are compared with a hidden one
     * first, whose decoder reads empty tables and throws: appversion gets no answer.
     */
    @Test
    fun evalRunsItsScriptInTheWebPageShownAndNativeCallAnswersThePage() {
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", user = mapOf("fname" to "Ada"))
        val activity = launchOnLoadingScreen()
        val page = "https://example.org/page"
        val webView = ViewPool.getInstance()!!.getView(activity, page, emptyMap(), false, 1)!!
        val viewModel = WebViewNavViewModel(SavedStateHandle(mapOf("nav_doc" to WebViewNavDoc())))
        activity.findViewById<ViewGroup>(R.id.main_constraint_layout).addView(ComposeView(activity).apply {
            setContent { WebViewContent(webView, viewModel, WebViewUiState.Ready(page, emptyMap()), {}, {}) }
        })
        shadowOf(Looper.getMainLooper()).idle()

        runFunction(activity, functionUrl("eval", """{"js":"agenda.refresh()"}"""))
        assertEquals("javascript:agenda.refresh()", shadowOf(webView).lastLoadedUrl)

        val screen = PageScreen()
        activity.supportFragmentManager.findFragmentByTag("nav-host")!!.childFragmentManager.beginTransaction()
            .add(screen, "page").setPrimaryNavigationFragment(screen).commitNow()
        runFunction(activity, hashMapOf("method" to "nativecall", "params" to hashMapOf("name" to "actpax")))
        runFunction(activity, functionUrl("nativecall", """{"name":"appversion","callback":"onVersion"}"""))
        assertEquals(listOf("javascript:actpax({\"fname\":\"Ada\"})"), screen.loaded)
    }
}
