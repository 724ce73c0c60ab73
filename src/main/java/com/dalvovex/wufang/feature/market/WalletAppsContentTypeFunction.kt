/*
 * Maps a list index to its item and returns that item's content type.
 */
package com.dalvovex.wufang.feature.market

internal class WalletAppsContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
