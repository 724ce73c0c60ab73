/*
 * Returns null as the content type for every item it receives.
 */
package com.dalvovex.wufang.feature.market

internal object HotCoinsStripNullContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
