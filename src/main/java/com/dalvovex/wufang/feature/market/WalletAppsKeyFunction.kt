/*
 * Maps a list index to its item and returns that item's key.
 */
package com.dalvovex.wufang.feature.market

internal class WalletAppsKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key(items[p1])
}
