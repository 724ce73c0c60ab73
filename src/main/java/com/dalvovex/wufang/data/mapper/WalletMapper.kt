package com.dalvovex.wufang.data.mapper

import com.dalvovex.wufang.data.remote.dto.HoldingTokenDto
import com.dalvovex.wufang.data.remote.dto.UserWalletItemDto
import com.dalvovex.wufang.feature.wallet.TokenItem
import com.dalvovex.wufang.feature.wallet.WalletCardItem

/**
 * Null fields become display placeholders, so the card never holds nulls. The short address
 * prefers shortAddress; otherwise the first 8 characters of address plus "...", so "0x12ab34cd56"
 * gives "0x12ab34...". Flags count as true only when exactly "1", and change24h is always empty.
 */
internal fun UserWalletItemDto.asExternalModel() = WalletCardItem(
    id = id,
    walletName = walletName ?: "未命名钱包",
    logoUrl = logo ?: "",
    walletAddressShort = shortAddress ?: address?.take(8)?.let { "$it..." } ?: "—",
    walletAddressFull = address ?: "",
    chainNames = chain ?: "",
    totalValue = totalValue ?: "—",
    change24h = "",
    connectType = connectType ?: "—",
    boundDate = boundDate ?: "—",
    verifiedStatus = if (isVerified == "1") "已验证" else "未验证",
    isPrimary = isPrimary == "1",
    chainCount = chainCount ?: "0",
    holdingTokens = holdingTokens?.map { it.asTokenItem() } ?: emptyList(),
)

/**
 * A null token field becomes an empty string.
 */
private fun HoldingTokenDto.asTokenItem() = TokenItem(
    id = id ?: "",
    logoUrl = logo ?: "",
    symbol = symbol ?: "",
    balance = balance ?: "",
    currentPrice = currentPrice ?: "",
    priceChangePercentage24h = priceChangePercentage24h ?: "",
)
