/*
 * Tests NavDoc's type resolution and NavigationHelper's home setup. A known type string must throw
 * while its NavDirectionsType is resolved, and an unmatched one falls back to UNKNOWN, which
 * routes to the blank fragment. The second test takes the controller of a freshly created main
 * activity and lets navigateToHome rewrite its graph. It then checks the home node and the
 * action's default arguments before navigating there.
 */
package common

import android.os.Looper
import androidx.navigation.fragment.FragmentNavigator
import com.lpl.lpleventsv2.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.BlankFragment
import com.prirero.android.models.navdoc.NavDoc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationHelperTest {

    /**
     * Builds a NavDoc with a fixed id and title, varying only the type that navDirectionsType is
     * resolved from.
     */
    private fun doc(type: String) = NavDoc().apply { id = "home"; this.type = type; title = "Home" }

    @Test
    fun aKnownNavStringMeetsTheHiddenNamesAndAnUnknownOneOpensTheBlankScreen() {
        // A matching type first decodes the Compose-blocks nav names from empty tables: the guard.
        assertThrows(Throwable::class.java) { doc("blocks_nav").navDirectionsType }
        val unknown = doc("no_such_nav").navDirectionsType
        assertEquals(NavDirectionsType.UNKNOWN, unknown)
        assertEquals(R.id.to_fragment_blank, unknown.fragmentDestination)
    }

    @Test
    fun theDocsScreenBecomesTheStartDestinationAndHomeOpensItAsHome() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val nav = activity.navController
        val doc = doc("no_such_nav")

        // Edits the activity's existing graph in place, using the fragment navigator from its own
        // provider; no navigation happens yet.
        NavigationHelper.navigateToHome(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java), nav.graph, doc)

        assertEquals(R.id.fragment_home, nav.graph.startDestinationId)
        val home = nav.graph.findNode(R.id.fragment_home) as FragmentNavigator.Destination
        assertEquals(BlankFragment::class.java.name, home.className)
        // The flags and the doc travel as the action's default arguments, so every navigation
        // through to_fragment_home carries them.
        val args = nav.graph.getAction(R.id.to_fragment_home)!!.defaultArguments!!
        assertTrue(args.getBoolean("is_home"))
        assertFalse(args.getBoolean("show_nav_back"))
        assertEquals(doc, args.getSerializable("nav_doc"))

        // The current destination changes at once. The fragment itself is created only when the
        // looper is next idled, which is where the exception surfaces.
        nav.navigate(NavigationHelper.HomeDirections(doc))
        assertEquals(R.id.fragment_home, nav.currentDestination?.id)
        // The blank screen is a CoreFragment: its onCreate is the integrity guard.
        assertThrows(RuntimeException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
    }
}
