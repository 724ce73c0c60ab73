package com.dalvovex.wufang.data.mapper

import com.dalvovex.wufang.data.remote.dto.HoldingTokenDto
import com.dalvovex.wufang.data.remote.dto.UserWalletItemDto
import com.dalvovex.wufang.feature.wallet.TokenItem
import com.dalvovex.wufang.feature.wallet.WalletCardItem

/**
 * Null fields become display placeholders, so the card never holds nulls. The short address
 * prefers shortAddress; otherwise the first 8 characters of address plus "...", so "0x12ab34cd56"
 * gives "0x12ab34...". Flags count as true only when exactly "1", and pnl is always empty.
 */
internal fun UserWalletItemDto.asExternalModel() = WalletCardItem(
    id = id,
    name = walletName ?: "未命名钱包",
    logo = logo ?: "",
    address = shortAddress ?: address?.take(8)?.let { "$it..." } ?: "—",
    fullAddress = address ?: "",
    chain = chain ?: "",
    totalValue = totalValue ?: "—",
    pnl = "",
    method = connectType ?: "—",
    date = boundDate ?: "—",
    status = if (isVerified == "1") "已验证" else "未验证",
    isPrimary = isPrimary == "1",
    badgeCount = chainCount ?: "0",
    tokens = holdingTokens?.map { it.asTokenItem() } ?: emptyList(),
)

/**
 * A null token field becomes an empty string.
 */
private fun HoldingTokenDto.asTokenItem() = TokenItem(
    id = id ?: "",
    icon = logo ?: "",
    symbol = symbol ?: "",
    balance = balance ?: "",
    price = currentPrice ?: "",
    change = priceChangePercentage24h ?: "",
)
