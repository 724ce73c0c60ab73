package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 区块链排名数据 DTO
 * 字段命名 snake_case 由 Moshi 的 @Json 映射，缺省字段取默认值。
 */
@JsonClass(generateAdapter = true)
data class ChainRankItemDto(
    @Json(name = "chain_name") val chainName: String = "",
    @Json(name = "token_symbol") val tokenSymbol: String? = null,
    val logo: String? = null,
    val tags: List<ChainInfoTagDto> = emptyList(),
    @Json(name = "consensus_mechanism") val consensusMechanism: String? = null,
    @Json(name = "chain_layer") val chainLayer: String = "",
    val protocols: String = "",
    @Json(name = "defi_tvl") val defiTvl: String? = null,
    val tps: String? = null,
    @Json(name = "defi_tvl_text") val defiTvlText: String? = null,
    @Json(name = "tps_text") val tpsText: String? = null,
    @Json(name = "change_1d") val change1d: String? = null,
    @Json(name = "change_7d") val change7d: String? = null,
    @Json(name = "change_1m") val change1m: String? = null,
    @Json(name = "stables_mcap") val stablesMcap: String? = null,
    @Json(name = "dex_volume_24h") val dexVolume24h: String? = null,
    @Json(name = "chain_fees_24h") val chainFees24h: String? = null,
    @Json(name = "chain_fees_change_24h") val chainFeesChange24h: String? = null,
    @Json(name = "chain_fees_change_pct_24h") val chainFeesChangePct24h: String? = null,
    @Json(name = "net_inflow_30d") val netInflow30d: String? = null,
    @Json(name = "net_inflow_change_30d") val netInflowChange30d: String? = null,
    @Json(name = "net_inflow_change_pct_30d") val netInflowChangePct30d: String? = null,
    @Json(name = "net_inflow_source") val netInflowSource: String? = null,
    @Json(name = "active_addresses_24h") val activeAddresses24h: String? = null,
    @Json(name = "mcap_tvl") val mcapTvl: String? = null,
    @Json(name = "nft_volume_24h") val nftVolume24h: String? = null,
    val rank: Int = 0
)
