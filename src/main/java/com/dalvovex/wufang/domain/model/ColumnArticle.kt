package com.dalvovex.wufang.domain.model

/** 专栏文章 Item */
data class ColumnArticle(
    val id: Long,
    val title: String,
    val time: String,
    val coinTag: CoinTag?,         // 币种标签（可空）
    val sentiment: SentimentTag?,  // 情绪标签（可空）
    val isHot: Boolean,            // 是否为热门
    val readCountDisplay: String,  // 阅读数显示文本
    val hasThumbnail: Boolean,
    val thumbnailUrl: String,
    val rank: Int?,                // 排名（可空）
)
