/*
 * Adapts a TokenUnlockViewModel into a function value that forwards each given filter to
 * selectOrderFilter.
 */
package com.dalvovex.wufang.feature.chance.tokenunlock

internal class SelectOrderFilterRef(private val receiver: TokenUnlockViewModel) : Function1<TokenUnlockOrderFilter, Unit> {
  override fun invoke(filter: TokenUnlockOrderFilter) {
    receiver.selectOrderFilter(filter)
  }
}
