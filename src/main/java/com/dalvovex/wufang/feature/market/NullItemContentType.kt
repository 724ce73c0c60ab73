/*
 * Content-type function that ignores its item and always returns null.
 */
package com.dalvovex.wufang.feature.market

private object NullItemContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
