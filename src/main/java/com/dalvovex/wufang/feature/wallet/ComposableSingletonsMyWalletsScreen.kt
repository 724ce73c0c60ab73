package com.dalvovex.wufang.feature.wallet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Item contents shared by the wallet list: two notice cards and a bottom spacer.
internal val walletNoticeCard1Item: @Composable LazyItemScope.() -> Unit = {
    WalletReadOnlyNoticeCard()
}

/**
 * Top-level values, so each list build passes the same lambda instance instead of creating a new
 * one.
 */
internal val walletNoticeCard2Item: @Composable LazyItemScope.() -> Unit = {
    WalletPrivacyNoticeCard()
}

internal val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(24.dp))
}
