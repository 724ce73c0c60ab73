package com.dalvovex.wufang.feature.wallet

/**
 * itemsIndexed の contentType ラムダ。要素を参照したうえで常に null を返す。
 */
class ItemContentTypeLambda(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        @Suppress("UNUSED_EXPRESSION")
        items[i]
        // Returning null gives every element the same content type.
        return null
    }
}
