package com.dalvovex.wufang.domain.model

/** 币种标签 */
data class CoinTag(val ticker: String, val color: String)
