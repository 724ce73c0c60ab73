/*
 * Builds lazy list keys by passing each index and its item to the supplied key function.
 */
package com.dalvovex.wufang.feature.market

private class WhaleClassicCasesKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
