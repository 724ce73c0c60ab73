/*
 * Two list orders, each pairing a display label with an integer parameter value.
 */
package com.dalvovex.wufang.feature.chance.tokenunlock

enum class TokenUnlockOrderFilter(val label: String, val paramValue: Int) {
    RECENT("近期解锁", 1),
    DAILY_LINEAR("每日线性解锁", 2)
}
