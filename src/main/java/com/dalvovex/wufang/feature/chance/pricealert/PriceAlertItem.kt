/*
 * Holds one price alert as its raw figures, precomputed display texts, status and styling values,
 * and the optional source record it came from.
 */
package com.dalvovex.wufang.feature.chance.pricealert

import com.dalvovex.wufang.data.remote.dto.UserSubscribeItem

/**
 * rawData defaults to null, so an item can be built without a backing UserSubscribeItem.
 */
data class PriceAlertItem(
    val id: String,
    val coinSymbol: String,
    val coinName: String,
    val currentPriceOrValue: Double,
    val targetValue: Double,
    val operator: AlertOperator,
    val isOn: Boolean,
    val isNear: Boolean,
    val progressPercent: Float,
    val distanceText: String,
    val statusText: String,
    val statusType: AlertStatusType,
    val distanceType: AlertDistanceType,
    val iconText: String,
    val iconBgGradientColors: List<Long>,
    val rawData: UserSubscribeItem? = null
)
