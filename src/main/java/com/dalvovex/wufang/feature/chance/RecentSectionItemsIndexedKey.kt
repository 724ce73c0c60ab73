package com.dalvovex.wufang.feature.chance

/**
 * Turns an (index, entity) key function into a lookup by index alone.
 */
class RecentSectionItemsIndexedKey(
    private val key: (Int, RecentEntity) -> Any,
    private val items: List<RecentEntity>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
