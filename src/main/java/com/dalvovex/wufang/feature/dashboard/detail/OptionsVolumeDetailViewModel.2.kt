package com.dalvovex.wufang.feature.dashboard.detail

import com.dalvovex.wufang.data.remote.dto.OptionCallPutDistDto

internal fun OptionCallPutDistDto.toUiData(): OptionCallPutDistUiData {
    val chartData = list?.map { item ->
        val dateStr = item.date.orEmpty()
        // 取 2036-06-26 的后两部分 06/26
        val shortDate = if (dateStr.isNotEmpty()) {
            runCatching {
                val parts = dateStr.split("-")
                // Only the second and third dash parts are kept, so "2036-06-26" shows as "06/26";
                // dates with fewer parts stay unchanged.
                if (parts.size >= 3) "${parts[1]}/${parts[2]}" else dateStr
            }.getOrDefault(dateStr)
        } else {
            ""
        }
        // A missing total or price is drawn as zero.
        ExpiryBarItem(shortDate, (item.total ?: 0.0).toFloat(), item.price ?: 0.0)
    }.orEmpty()

    return OptionCallPutDistUiData(
        exchangeTabs = exchangeTab.orEmpty(),
        chartData = chartData
    )
}
