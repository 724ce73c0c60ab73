/*
 * On each upstream map emission, sends the repository's token stances for authorId downstream.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.TokenStance

class TokenStancesCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<TokenStance>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : kotlinx.coroutines.flow.FlowCollector<Map<Long, List<TokenStance>>> {
    override suspend fun emit(value: Map<Long, List<TokenStance>>) {
        // Ignores value; an absent author falls back to key 1001L, and !! throws if that key is
        // absent too.
        downstream.emit(repository.tokenStancesMap[authorId] ?: repository.tokenStancesMap[1001L]!!)
    }
}
