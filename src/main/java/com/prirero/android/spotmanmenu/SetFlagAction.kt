/*
 * Adapts a fragment into a no-argument action that sets its view model's flag to true on every
 * call.
 */
package com.prirero.android.spotmanmenu

internal class SetFlagAction(private val fragment: SpotManMenuComposeFragment) : Function0<Unit> {
  override fun invoke() {
    fragment.viewModel.setFlag(true)
  }
}
