package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.Author
import kotlinx.coroutines.flow.FlowCollector

internal class AuthorMapCollector(
    private val collector: FlowCollector<Author?>,
    private val authorId: Long,
) : FlowCollector<Map<Long, Author>> {
    override suspend fun emit(value: Map<Long, Author>) {
        val map = value
        // Falls back to the default author when the requested one is unknown
        val result = map[authorId] ?: map[1001L]
        // Null reaches the collector only when the map holds neither authorId nor 1001.
        collector.emit(result)
    }
}
