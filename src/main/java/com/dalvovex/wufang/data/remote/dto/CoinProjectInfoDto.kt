package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 项目数据（Project Information / Market Data）
 */
@JsonClass(generateAdapter = true)
data class CoinProjectInfoDto(
    @Json(name = "coin_id") val coinId: String = "",
    val logo: String = "",
    val name: String = "",
    val symbol: String = "",
    // 市值排名
    @Json(name = "market_cap_rank") val marketCapRank: Int? = null,
    @Json(name = "market_cap_rank_text") val marketCapRankText: String = "",
    // 分级
    val grade: String = "",
    // 币种简介
    val description: String = "",
    // 当前价格
    @Json(name = "current_price") val currentPrice: Double? = null,
    @Json(name = "current_price_text") val currentPriceText: String = "",
    // 价格涨跌
    @Json(name = "price_change_24h") val priceChange24h: Double? = null,
    @Json(name = "price_change_24h_text") val priceChange24hText: String = "",
    @Json(name = "price_change_percentage_24h") val priceChangePercentage24h: Double? = null,
    @Json(name = "price_change_percentage_24h_text") val priceChangePercentage24hText: String = "",
    // 各周期涨跌幅
    @Json(name = "price_change_percentage_1h") val priceChangePercentage1h: Double? = null,
    @Json(name = "price_change_percentage_1h_text") val priceChangePercentage1hText: String = "",
    @Json(name = "price_change_percentage_7d") val priceChangePercentage7d: Double? = null,
    @Json(name = "price_change_percentage_7d_text") val priceChangePercentage7dText: String = "",
    @Json(name = "price_change_percentage_30d") val priceChangePercentage30d: Double? = null,
    @Json(name = "price_change_percentage_30d_text") val priceChangePercentage30dText: String = "",
    // 市值
    @Json(name = "market_cap") val marketCap: Double? = null,
    @Json(name = "market_cap_text") val marketCapText: String = "",
    val fdv: Double? = null,
    @Json(name = "fdv_text") val fdvText: String = "",
    // 全稀释市值
    @Json(name = "fully_diluted_valuation") val fullyDilutedValuation: Double? = null,
    @Json(name = "fully_diluted_valuation_text") val fullyDilutedValuationText: String = "",
    // 24H交易量
    @Json(name = "volume_24h") val volume24h: Double? = null,
    @Json(name = "volume_24h_text") val volume24hText: String = "",
    // 总交易量
    @Json(name = "total_volume_24h") val totalVolume24h: Double? = null,
    @Json(name = "total_volume_24h_text") val totalVolume24hText: String = "",
    // 流通数量
    @Json(name = "circulating_supply") val circulatingSupply: Double? = null,
    @Json(name = "circulating_supply_text") val circulatingSupplyText: String = "",
    @Json(name = "circulating_supply_desc") val circulatingSupplyDesc: String = "",
    // 总量
    @Json(name = "total_supply") val totalSupply: Double? = null,
    @Json(name = "total_supply_text") val totalSupplyText: String = "",
    // 最大总量
    @Json(name = "max_supply") val maxSupply: Double? = null,
    @Json(name = "max_supply_text") val maxSupplyText: String = "",
    // 历史最高价信息
    val ath: Double? = null,
    @Json(name = "ath_text") val athText: String = "",
    @Json(name = "ath_change_percentage") val athChangePercentage: Double? = null,
    @Json(name = "ath_change_percentage_text") val athChangePercentageText: String = "",
    @Json(name = "ath_to_current_change_percentage") val athToCurrentChangePercentage: Double? = null,
    @Json(name = "ath_to_current_change_percentage_text") val athToCurrentChangePercentageText: String = "",
    @Json(name = "ath_date") val athDate: String = "",
    // 恐慌贪婪指数
    @Json(name = "fear_greed_value") val fearGreedValue: Int? = null,
    @Json(name = "fear_greed_value_text") val fearGreedValueText: String = "",
    @Json(name = "fear_greed_desc") val fearGreedDesc: String = "",
    // 主网
    val mainnet: String = "",
    // 币种标签
    val tags: List<CoinProjectTagDto> = emptyList(),
    // 发行与主网信息
    @Json(name = "launch_time") val launchTime: String = "",
    @Json(name = "mainnet_launch_time") val mainnetLaunchTime: String = "",
    @Json(name = "block_time") val blockTime: String = "",
    val founder: String = "",
    // 减半信息
    @Json(name = "next_halving") val nextHalving: String = "",
    @Json(name = "next_halving_date") val nextHalvingDate: String? = null,
    // 更新时间
    @Json(name = "updated_at") val updatedAt: String = "",
    @Json(name = "last_updated") val lastUpdated: String = ""
)
