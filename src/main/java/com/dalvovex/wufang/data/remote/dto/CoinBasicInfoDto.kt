package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 코인 기초 정보 DTO.
 *
 * @property coinId 코인 ID
 * @property symbol 심볼
 * @property mainnet 메인넷 이름
 * @property consensus 합의 방식
 * @property launchTime 출시 시점
 * @property blockTime 블록 시간
 * @property founder 창시자
 * @property nextHalving 다음 반감기
 */
@JsonClass(generateAdapter = true)
data class CoinBasicInfoDto(
    @Json(name = "coin_id")
    val coinId: String = "",
    val symbol: String = "",
    val mainnet: String = "",
    val consensus: String = "",
    @Json(name = "launch_time")
    val launchTime: String = "",
    @Json(name = "block_time")
    val blockTime: String = "",
    val founder: String = "",
    @Json(name = "next_halving")
    val nextHalving: String = "",
)
