/*
 * Default content type function that returns null for any item.
 */
package com.dalvovex.wufang.feature.market

private object FilterTabsDefaultContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
