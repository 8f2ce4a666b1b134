package common

import android.view.View

/** A nav view whose binding may hold a token view (the carousel hides it: CarouselNavFragment.hideNavToken). */
interface NavView {
    fun binding(): Binding

    interface Binding {
        val tokenView: View?
    }
}
