/*
 * Exposes fun items as a paged Flow and a single-item Flow, plus the suspend call seedIfEmpty.
 */
package com.dalvovex.wufang.domain.repository

import androidx.paging.PagingData

import com.dalvovex.wufang.domain.model.FunItem

import kotlinx.coroutines.flow.Flow

interface FunItemRepository {
    fun getPagedFunItems(): Flow<PagingData<FunItem>>
    fun observeFunItem(itemId: Long): Flow<FunItem?>
    suspend fun seedIfEmpty()
}
