package com.dalvovex.wufang.feature.user

/** 代币模型：symbol 代币符号；tokenType 代币类型;chain:链;chainFull:链全称;amount:数量;time:时间;contractAddress:合约地址（选填）;contractLabel:合约标记（选填） */
internal data class TokenItem(
    val icon: String,
    val symbol: String,
    val tokenType: String,
    val chain: String,
    val chainFull: String,
    val amount: String,
    val time: String,
    val contractAddress: String? = null,
    val contractLabel: String? = null,
)
