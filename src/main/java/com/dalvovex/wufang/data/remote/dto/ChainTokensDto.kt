package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Token list of one chain, including its native token.
 *
 * Every field has a constructor default.
 */
@JsonClass(generateAdapter = true)
public data class ChainTokensDto(
  @Json(name = "chain_name")
  val chainName: String = "",
  @Json(name = "asset_platform_id")
  val assetPlatformId: String? = null,
  @Json(name = "native_coin_id")
  val nativeCoinId: String? = null,
  @Json(name = "native_token")
  val nativeToken: ChainTokenDto? = null,
  val list: List<ChainTokenDto> = emptyList(),
  val count: Int = 0,
)
