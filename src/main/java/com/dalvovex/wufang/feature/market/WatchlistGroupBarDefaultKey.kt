/*
 * Key function that returns null for any item, which leaves lazy items keyed by position.
 */
package com.dalvovex.wufang.feature.market

internal object WatchlistGroupBarDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
