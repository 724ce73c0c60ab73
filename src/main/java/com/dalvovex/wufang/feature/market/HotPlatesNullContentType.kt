/*
 * Returns null as the content type for every plate item.
 */
package com.dalvovex.wufang.feature.market

internal object HotPlatesNullContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
