package common

import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/** Fragment navigation: a graph destination that shows a fragment class. */
object FragmentNavigation {
    open class Destination(navigator: Navigator<out FragmentNavigator.Destination>) : FragmentNavigator.Destination(navigator)
}
