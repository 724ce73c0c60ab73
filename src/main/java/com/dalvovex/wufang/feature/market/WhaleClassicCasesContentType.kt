/*
 * Supplies a content type for each lazy list index, always null, so all entries share one type.
 */
package com.dalvovex.wufang.feature.market

private class WhaleClassicCasesContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
