/*
 * Returns null as the content type for every wallet app item.
 */
package com.dalvovex.wufang.feature.market

internal object WalletAppsNullContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
