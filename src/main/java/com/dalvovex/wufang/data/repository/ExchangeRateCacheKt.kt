/*
 * Maps between the Room entity and the ExchangeRate bean. asEntity pins the row id and stamps the
 * current time.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.data.bean.ExchangeRate
import com.dalvovex.wufang.data.local.ExchangeRateEntity

/**
 * This must equal GLOBAL_ID in ExchangeRateCache, so that upserts replace the row that the cache
 * reads.
 */
private const val GLOBAL_EXCHANGE_RATE_ID = "default"

/**
 * Room entity 与汇率 bean 之间的转换。
 */
internal fun ExchangeRateEntity.asExchangeRate(): ExchangeRate {
    return ExchangeRate(usd_value = usdValue, value = value)
}

internal fun ExchangeRate.asEntity(): ExchangeRateEntity {
    // 汇率是全局单行数据，使用固定 id。
    return ExchangeRateEntity(
        id = GLOBAL_EXCHANGE_RATE_ID,
        usdValue = usd_value,
        value = value,
        updatedAt = System.currentTimeMillis()
    )
}
