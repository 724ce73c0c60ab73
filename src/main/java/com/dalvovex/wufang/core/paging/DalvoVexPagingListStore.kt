/*
 * Maps keys to paged list states immutably; every update returns a new store, so callers must keep
 * the result.
 */
package com.dalvovex.wufang.core.paging

data class DalvoVexPagingListStore<K, T : Any>(
    val lists: Map<K, DalvoVexPagingListState<T>> = emptyMap(),
) {
    fun get(key: K): DalvoVexPagingListState<T> {
        // Unknown keys give a default, uninitialized state without storing it.
        return lists[key] ?: DalvoVexPagingListState()
    }

    fun contains(key: K): Boolean {
        return lists.containsKey(key)
    }

    fun ensure(
        key: K,
        stateFactory: () -> DalvoVexPagingListState<T>,
    ): DalvoVexPagingListStore<K, T> {
        // Existing entries win; the factory runs only for new keys.
        if (contains(key)) return this
        return copy(lists = lists + (key to stateFactory()))
    }

    fun refresh(
        key: K,
        stateFactory: () -> DalvoVexPagingListState<T>,
    ): DalvoVexPagingListStore<K, T> {
        val current = lists[key]
        val next = when {
            // Keeps the existing flow and bumps the counter, e.g. 2 to 3.
            current != null -> current.copy(refreshVersion = current.refreshVersion + 1)
            else -> stateFactory()
        }
        return copy(lists = lists + (key to next))
    }

    fun updateTotalCount(
        key: K,
        totalCount: Int,
    ): DalvoVexPagingListStore<K, T> {
        // Missing keys are ignored, not created.
        val current = lists[key] ?: return this
        return copy(lists = lists + (key to current.copy(totalCount = totalCount)))
    }
}
