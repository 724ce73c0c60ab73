/*
 * Key function that ignores its argument and always returns null.
 */
package com.dalvovex.wufang.feature.market

internal object WatchlistChangeDialogNoKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
