package com.dalvovex.wufang.feature.chance

/**
 * Turns an (index, entity) key function into a lookup by index alone.
 */
class FallSectionItemsIndexedKey(
    private val key: (Int, FallEntity) -> Any,
    private val items: List<FallEntity>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
