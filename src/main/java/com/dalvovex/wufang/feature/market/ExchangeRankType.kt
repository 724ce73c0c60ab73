/*
 * Defines the four exchange ranking categories. Each one pairs the code string sent with requests
 * with the string resource shown as its title.
 */
package com.dalvovex.wufang.feature.market

import androidx.annotation.StringRes
import com.dalvovex.wufang.R

enum class ExchangeRankType(
    val code: String,
    @StringRes val titleRes: Int,
) {
    Spot("jys_xh", R.string.market_exchange_rank_spot),
    DexSpot("jys_dex", R.string.market_exchange_rank_dex_spot),
    Derivatives("jys_ysp", R.string.market_exchange_rank_derivatives),
    DexDerivatives("jys_dex_ysp", R.string.market_exchange_rank_dex_derivatives),
}
