/*
 * Room row for exchange_rates, where both rate values are stored as text.
 */
package com.dalvovex.wufang.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Default primary key, so an entity built without an id always targets the row with this id.
 */
const val DefaultExchangeRateId = "default"

@Entity(tableName = "exchange_rates")
data class ExchangeRateEntity(
    @PrimaryKey
    val id: String = DefaultExchangeRateId,
    @ColumnInfo(name = "usd_value")
    val usdValue: String,
    @ColumnInfo(name = "value")
    val value: String,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long
)
