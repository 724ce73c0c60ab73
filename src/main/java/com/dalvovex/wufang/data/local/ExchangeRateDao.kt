/*
 * Room queries for the exchange_rates table, keyed by a string id. upsert writes a row,
 * observeById emits the row or null as it changes, and getById reads it once.
 */
package com.dalvovex.wufang.data.local

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface ExchangeRateDao {
    @Upsert
    suspend fun upsert(exchangeRate: ExchangeRateEntity)

    /**
     * Emits again after each change to exchange_rates, and emits null while no row has this id.
     */
    @Query("SELECT * FROM exchange_rates WHERE id = :id LIMIT 1")
    fun observeById(id: String): Flow<ExchangeRateEntity?>

    @Query("SELECT * FROM exchange_rates WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): ExchangeRateEntity?

    @Query("DELETE FROM exchange_rates WHERE id = :id")
    suspend fun deleteById(id: String)
}
