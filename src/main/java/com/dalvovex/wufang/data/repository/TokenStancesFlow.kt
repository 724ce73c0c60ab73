/*
 * Turns a flow of per-author stance maps into a flow of one author's list by collecting upstream
 * through TokenStancesCollector.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.domain.model.TokenStance

class TokenStancesFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Map<Long, List<TokenStance>>>,
    private val repository: DefaultAuthorRepository,
    private val authorId: Long
) : kotlinx.coroutines.flow.Flow<List<TokenStance>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<TokenStance>>) {
        // Each upstream map yields exactly one downstream list, with no buffering.
        upstream.collect(TokenStancesCollector(collector, repository, authorId))
    }
}
