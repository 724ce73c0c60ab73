package com.dalvovex.wufang.feature.chance

/**
 * 聪明钱交易项
 *
 * 业务逻辑：单条聪明钱交易记录，展示标签、地址、交易所和金额变化。
 */
data class WalletTransactionItem(
    val id: String,
    val title: String,
    val address: String,
    val exchange: String,
    val timeAgo: String,
    val amount: String,
    val dotColor: SemanticColor,
    val amountColor: SemanticColor,
)
