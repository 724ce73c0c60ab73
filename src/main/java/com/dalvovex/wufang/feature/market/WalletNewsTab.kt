/*
 * Defines the three wallet news tabs in a fixed order and pairs each with a title string resource
 * and a tag tone. The view model refers to a tab by its position in entries.
 */
package com.dalvovex.wufang.feature.market

import androidx.annotation.StringRes
import com.dalvovex.wufang.R

enum class WalletNewsTab(
    @field:StringRes val titleRes: Int,
    val tone: WalletTagTone
) {
    Security(
        titleRes = R.string.market_wallet_news_security,
        tone = WalletTagTone.Security
    ),
    Official(
        titleRes = R.string.market_wallet_news_official,
        tone = WalletTagTone.Notice
    ),
    Media(
        titleRes = R.string.chain_detail_news_tab_media,
        tone = WalletTagTone.Report
    )
}
