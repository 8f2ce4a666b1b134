package com.prirero.android.fragments.conversation

import android.view.View
import androidx.fragment.app.createViewBehindGuard
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.MessageNavDoc
import org.junit.Assert.assertTrue

/** [screen] added to [activity] stops at CoreFragment.onCreate's guard; behind it, it gets [doc] and its view (created, not started). */
fun openBehindTheGuard(activity: PrireRoActivity, screen: NavFragment<MessageNavDoc, *>, doc: MessageNavDoc): View {
    val stopped = runCatching { activity.supportFragmentManager.beginTransaction().add(screen, screen.javaClass.simpleName).commitNow() }
    assertTrue(stopped.exceptionOrNull() is StringIndexOutOfBoundsException)
    screen.navDoc = doc
    return screen.createViewBehindGuard(activity.layoutInflater, started = false)
}
