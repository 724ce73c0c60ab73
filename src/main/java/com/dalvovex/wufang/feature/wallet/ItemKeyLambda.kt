package com.dalvovex.wufang.feature.wallet

/**
 * itemsIndexed の key ラムダ。インデックスとその位置の要素を [key] に渡す。
 */
class ItemKeyLambda(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws, so pass the list that itemsIndexed renders.
     */
    override fun invoke(i: Int): Any? = key(i, items[i])
}
