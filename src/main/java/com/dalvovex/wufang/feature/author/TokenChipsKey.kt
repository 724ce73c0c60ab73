/*
 * Maps a list index to the key computed from that chip's data.
 */
package com.dalvovex.wufang.feature.author

class TokenChipsKey(
    private val key: (TokenChipData) -> Any?,
    private val items: List<TokenChipData>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        key(items[index])
}
