/*
 * Converts a rate item DTO into a display item, turning each null field into an empty string.
 */
@file:JvmName("CurrencyViewModelKt")

package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.data.remote.dto.ExchangeRateItemDto

import java.util.Locale

fun ExchangeRateItemDto.toDisplayItem() = CurrencyDisplayItem(
    id = (id ?: "").uppercase(Locale.ROOT),
    name = name ?: "",
    unit = unit ?: "",
    icon = icon ?: ""
)
