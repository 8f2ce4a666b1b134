package common

import android.os.Bundle
import androidx.navigation.fragment.FragmentNavigator

/** Fragment navigation: a graph destination that shows a fragment class. */
object FragmentNavigation {
    open class Destination(navigator: androidx.navigation.Navigator<out FragmentNavigator.Destination>) : FragmentNavigator.Destination(navigator)

    /** A screen that moves on by a graph action id (the activation screens). */
    interface Navigator {
        fun showFragment(id: Int, bundle: Bundle?, addToBackStack: Boolean, clearBackStack: Boolean)
    }
}
