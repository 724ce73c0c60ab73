/*
 * Turns an item-based content-type function into an index-based one over the chip list.
 */
package com.dalvovex.wufang.feature.author

class TokenChipsContentType(
    private val contentType: (TokenChipData) -> Any?,
    private val items: List<TokenChipData>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
