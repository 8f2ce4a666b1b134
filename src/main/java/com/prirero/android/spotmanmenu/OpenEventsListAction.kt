/*
 * Adapts a fragment into a no-argument action: each call creates a new OpenEventsListFunction and
 * runs it against that fragment.
 */
package com.prirero.android.spotmanmenu

import com.prirero.android.functions.OpenEventsListFunction

internal class OpenEventsListAction(private val fragment: SpotManMenuComposeFragment) :
  Function0<Unit> {
  override fun invoke() {
    val func = OpenEventsListFunction()
    func.execute(fragment)
  }
}
