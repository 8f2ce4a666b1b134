package common

import android.os.Bundle
import com.lpl.lpleventsv2.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.models.navdoc.NavDoc
import java.util.Collections

/**
 * Builds the home destination, its navigation options and the argument bundles passed to
 * destinations.
 */
class NavigationHelper(@JvmField val listener: Listener) : Runnable {

    companion object {
        @JvmStatic
        fun navigateToHome(
            activeNavGraph: ScreenNavigator,
            navigator: NavigationGraph,
            doc: NavDoc
        ) {
            // Any existing home destination is removed first, so home is rebuilt from the current
            // doc's fragment class.
            navigator.findDestination(R.id.fragment_home, true)?.let {
                navigator.removeDestination(it)
            }

            addNavigation(activeNavGraph, navigator, doc.navDirectionsType, R.id.fragment_home)

            // Home is made the start destination only after it has been added to the graph.
            navigator.setStartDestination(R.id.fragment_home)

            val navOptions =
                NavigationOptions.Builder().apply {
                    enterAnim = 2130772000
                    exitAnim = 2130772001
                    popEnterAnim = 2130772000
                    popExitAnim = 2130772001
                }.build()


            // This action carries the same bundle as HomeDirections: no back navigation, flagged
            // as home.
            navigator.putAction(
                R.id.to_fragment_home,
                NavigationActions.Action(R.id.fragment_home, navOptions, createNavBundle(doc, showNavBack = false, isHome = true))
            )
        }

        @JvmStatic
        fun addNavigation(
            activeNavGraph: ScreenNavigator,
            navigator: NavigationGraph,
            type: NavDirectionsType,
            destId: Int
        ) {
            val navigation =
                FragmentNavigation.Destination(activeNavGraph)
            navigation.id = destId
            navigation.label = null
            // The fragment class comes from the navigation type, so the same destination id can
            // host different screens.
            navigation.className = type.fragmentClassName
            navigator.addDestination(navigation)
        }

        @JvmStatic
        fun homeFactory(): NavigationOptions {
            return NavigationOptions.Builder().apply {
                // Pops back to home but keeps it on the stack. Popped state is not saved.
                popUpToId = R.id.fragment_home
                popUpToRoute = null
                popUpToInclusive = false
                popUpToSaveState = false
                enterAnim = 2130772000
                exitAnim = 2130772001
                popEnterAnim = 2130772000
                popExitAnim = 2130772001
            }.build()
        }

        @JvmStatic
        fun offlineHomeFactory(): NavigationOptions {
            return NavigationOptions.Builder().apply {
                popUpToId = R.id.fragment_offline_home
                popUpToRoute = null
                popUpToInclusive = false
                popUpToSaveState = false
                enterAnim = 2130772000
                exitAnim = 2130772001
                popEnterAnim = 2130772000
                popExitAnim = 2130772001
            }.build()
        }

        /**
         * fullscreen always comes from the doc. The other flags come from the parameters.
         */
        fun createNavBundle(
            doc: NavDoc,
            isBeforeStart: Boolean = false,
            withToolbar: Boolean = true,
            showNavBack: Boolean = true,
            isHome: Boolean = false
        ): Bundle {
            return BundleHelper.bundleOf(
                "nav_doc" to doc,
                "is_before_start" to isBeforeStart,
                "with_toolbar" to withToolbar,
                "fullscreen" to doc.isFullscreen,
                "show_nav_back" to showNavBack,
                "is_home" to isHome,
            )
        }
    }

    override fun run() {
        Collections.emptyList<Any>()
    }

    class HomeDirections(doc: NavDoc) : NavigationDirections {
        override val actionId = R.id.to_fragment_home
        override val arguments = createNavBundle(doc, showNavBack = false, isHome = true)
    }

    class OfflineHomeDirections : NavigationDirections {
        override val actionId = R.id.to_fragment_offline_home
        /**
         * Offline home takes no arguments, so an empty bundle is passed.
         */
        override val arguments = Bundle(0)
    }

    class BeforeStartDirections(doc: NavDoc, isFirstOpen: Boolean, showNavBack: Boolean) : NavigationDirections {
        /**
         * The action id follows the doc's navigation type, unlike the fixed home actions.
         */
        override val actionId = doc.navDirectionsType.actionId
        override val arguments = createNavBundle(doc, isBeforeStart = isFirstOpen, withToolbar = true)
    }
}
