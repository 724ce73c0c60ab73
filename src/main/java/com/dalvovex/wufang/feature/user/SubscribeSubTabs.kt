/*
 * Converts server tabs to display tabs and puts a synthetic all tab first.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.data.remote.dto.SubscriptionTabItemDto

/** 「全部」Tab 的固定 key */
const val TAB_KEY_ALL = "all"

/** 将接口返回的 tab 列表转为界面用的 [SubscribeTabInfo] 列表；第一项为「全部」 */
fun List<SubscriptionTabItemDto>.toSubscribeTabInfoList(): List<SubscribeTabInfo> {
    // Server all entries are left out of both the sum and the list, so tabs counting 2, null and 5
    // give all = 7.
    val totalCount = filter { it.key != TAB_KEY_ALL }.sumOf { it.count ?: 0 }
    val allTab = SubscribeTabInfo(TAB_KEY_ALL, "全部", totalCount)
    val rest = filter { it.key != TAB_KEY_ALL }.map { dto ->
        SubscribeTabInfo(
            key = dto.key ?: "",
            label = dto.label ?: dto.key ?: "",
            count = dto.count ?: 0
        )
    }
    return listOf(allTab) + rest
}
