/*
 * A no-argument function value that calls toggleOnlyCliff on the held view model.
 */
package com.dalvovex.wufang.feature.chance.tokenunlock

internal class ToggleOnlyCliffRef(private val receiver: TokenUnlockViewModel) : Function0<Unit> {
  override fun invoke() {
    receiver.toggleOnlyCliff()
  }
}
