/*
 * Builds and changes the app's fragment navigation graph, plus the NavOptions and argument bundles
 * used to move between screens. navigateToHome points the fragment_home destination at the screen
 * of a NavDoc's type through addNavigation. It then makes that destination the start and registers
 * the to_fragment_home action, which HomeDirections later fires with the same bundle. Every bundle
 * comes from createNavBundle, so destinations read one fixed set of keys.
 */
package common

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavigatorProvider
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import com.lpl.lpleventsv2.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.models.navdoc.NavDoc
import java.util.Collections

class NavigationHelper(@JvmField val listener: Listener) : Runnable {

    interface Listener

    companion object {
        @JvmStatic
        fun navigateToHome(
            activeNavGraph: FragmentNavigator,
            navigator: NavGraph,
            doc: NavDoc
        ) {
            // The old home node is removed first, so the destination added next is the only one
            // under fragment_home and shows the new doc's screen.
            navigator.findNode(R.id.fragment_home, true)?.let {
                navigator.remove(it)
            }

            addNavigation(activeNavGraph, navigator, doc.navDirectionsType, R.id.fragment_home)

            // The start destination is the id just re-added, so the graph opens on the new home
            // screen.
            navigator.setStartDestination(R.id.fragment_home)

            val navOptions =
                NavOptions.Builder().apply {
                    setEnterAnim(R.anim.nav_enter)
                    setExitAnim(R.anim.nav_exit)
                    setPopEnterAnim(R.anim.nav_enter)
                    setPopExitAnim(R.anim.nav_exit)
                }.build()


            // The action carries the home bundle as its default arguments, with no back button and
            // marked as home, matching HomeDirections.
            navigator.putAction(
                R.id.to_fragment_home,
                NavAction(R.id.fragment_home, navOptions, createNavBundle(doc, showNavBack = false, isHome = true))
            )
        }

        @JvmStatic
        fun addNavigation(
            activeNavGraph: FragmentNavigator,
            navigator: NavGraph,
            type: NavDirectionsType,
            destId: Int
        ) {
            // Creates a destination for the given fragment navigator, with no label and the type's
            // fragmentName as its fragment class, and adds it to the graph under destId.
            val navigation =
                FragmentNavigation.Destination(activeNavGraph)
            navigation.id = destId
            navigation.label = null
            navigation.setClassName(type.fragmentName)
            navigator.addDestination(navigation)
        }

        /** Adds a destination of the navigation type's screen under [destId] (a tab's destination). */
        @JvmStatic
        fun addDestination(provider: NavigatorProvider, graph: NavGraph, type: NavDirectionsType, destId: Int) =
            addNavigation(provider.getNavigator(FragmentNavigator::class.java), graph, type, destId)

        /** A tab's navigation while local navigation is off: back to home, the tab's screen on top. */
        @JvmStatic
        fun standardNavOptions(): NavOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(R.id.fragment_home, false, false)
            .build()

        /** A tab's navigation with local navigation on: each tab keeps and gets back its own back stack. */
        @JvmStatic
        fun featureNavOptions(): NavOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(true)
            .setPopUpTo(R.id.fragment_home, false, true)
            .build()

        /**
         * Pops back to fragment_home without removing it, since inclusive is false, and plays the
         * enter and exit animations on forward and back moves.
         */
        @JvmStatic
        fun homeFactory(): NavOptions {
            return NavOptions.Builder().apply {
                setPopUpTo(R.id.fragment_home, false, false)
                setEnterAnim(R.anim.nav_enter)
                setExitAnim(R.anim.nav_exit)
                setPopEnterAnim(R.anim.nav_enter)
                setPopExitAnim(R.anim.nav_exit)
            }.build()
        }

        /**
         * Same as homeFactory, but pops back to fragment_offline_home.
         */
        @JvmStatic
        fun offlineHomeFactory(): NavOptions {
            return NavOptions.Builder().apply {
                setPopUpTo(R.id.fragment_offline_home, false, false)
                setEnterAnim(R.anim.nav_enter)
                setExitAnim(R.anim.nav_exit)
                setPopEnterAnim(R.anim.nav_enter)
                setPopExitAnim(R.anim.nav_exit)
            }.build()
        }

        /**
         * Packs the doc and display flags under fixed keys. fullscreen always comes from the doc
         * rather than a parameter, and the defaults describe an ordinary screen with a toolbar and
         * a back button.
         */
        fun createNavBundle(
            doc: NavDoc,
            isBeforeStart: Boolean = false,
            withToolbar: Boolean = true,
            showNavBack: Boolean = true,
            isHome: Boolean = false
        ): Bundle {
            return bundleOf(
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

    class HomeDirections(doc: NavDoc) : NavDirections {
        override val actionId = R.id.to_fragment_home
        /**
         * Matches the to_fragment_home action's default arguments, so the home screen gets the
         * same bundle either way.
         */
        override val arguments = createNavBundle(doc, showNavBack = false, isHome = true)
    }

    class OfflineHomeDirections : NavDirections {
        override val actionId = R.id.to_fragment_offline_home
        /**
         * The offline home screen takes no arguments, so an empty Bundle is passed.
         */
        override val arguments = Bundle(0)
    }

    class BeforeStartDirections(doc: NavDoc, isFirstOpen: Boolean, showNavBack: Boolean) : NavDirections {
        /**
         * The action id is the destination named by the doc's type, and isFirstOpen becomes the
         * is_before_start flag.
         */
        override val actionId = doc.navDirectionsType.fragmentDestination
        override val arguments = createNavBundle(doc, isBeforeStart = isFirstOpen, withToolbar = true, showNavBack = showNavBack)
    }
}

/** The controller's navigation graph (the tab bar replaces its tabs' destinations in it). */
fun NavController.navigationGraph(): NavGraph = graph
