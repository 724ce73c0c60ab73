package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/** 钱包列表：汇总信息与钱包项。 */
@JsonClass(generateAdapter = true)
data class UserWalletListDto(
    val summary: UserWalletSummaryDto? = null,
    val list: List<UserWalletItemDto>? = null,
)
