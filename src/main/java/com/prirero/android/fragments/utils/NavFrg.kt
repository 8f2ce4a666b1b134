package com.prirero.android.fragments.utils

import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ReloadTriggers
import o.AppReloadReceiver
import o.UrlTargetLoader
import o.ServiceLocator

/**
 * Base of the screens that keep their state in a view model: the nav doc comes from the
 * "nav_doc" argument, the screen reloads when one of its reload triggers is broadcast.
 */
abstract class NavFrg<ND : NavDoc>(contentLayoutId: Int = 0) : CoreFragment(contentLayoutId), UrlTargetLoader {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    val navDoc: ND
        get() = requireArguments().getSerializable("nav_doc") as ND

    val contrastModeHelper: ContrastModeHelper
        get() = ServiceLocator.getContrastModeHelper()

    private var appReloadReceiver: BaseAppReloadReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = trHelper.translate(navDoc.title)
        setHasOptionsMenu(providesOptionsMenu())
        appReloadReceiver = getAppReloadReceiver().also {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(it, AppReloadFilter(getReloadTriggers()))
        }
    }

    override fun onDestroy() {
        appReloadReceiver?.let { LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it) }
        appReloadReceiver = null
        super.onDestroy()
    }

    override fun setTitle() {
        setTitle(title)
    }

    /** Whether the screen has a toolbar menu (as NavFragment). */
    open fun providesOptionsMenu(): Boolean = false

    /** The broadcasts that reload this screen. */
    open fun getReloadTriggers(): ReloadTriggers = ReloadTriggers()

    /** The receiver of the reload broadcasts: by default any of them reloads the screen. */
    open fun getAppReloadReceiver(): BaseAppReloadReceiver = object : AppReloadReceiver() {
        override fun onDocumentChanged(hashMap: HashMap<String, Any>) = onReloadTriggered()

        override fun onNotify() = onReloadTriggered()
    }

    /** Reloads the screen's content. */
    protected open fun onReloadTriggered() {}

    /** Runs a toolbar button's (nav bar action's) app script. */
    fun handleNavigationAction(action: NavigationBarAction) {
        ServiceLocator.appScriptsExecutor().executeAppScript(action)
    }

    /** Loads a URL (or a javascript: call) into the screen's web content; screens without any ignore it. */
    override fun loadUrlOnTarget(url: String) {}
}
