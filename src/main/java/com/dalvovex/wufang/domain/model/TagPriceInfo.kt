package com.dalvovex.wufang.domain.model

/**
 * 标签页的市场数据
 */
data class TagPriceInfo(
    val price: String,
    val change24h: String,
    val changeColor: String,
    val marketCap: String,
    val volume24h: String
)
