/*
 * A no-argument function value that calls toggleLargeUnlock on the held view model.
 */
package com.dalvovex.wufang.feature.chance.tokenunlock

internal class ToggleLargeUnlockRef(private val receiver: TokenUnlockViewModel) : Function0<Unit> {
  override fun invoke() {
    receiver.toggleLargeUnlock()
  }
}
