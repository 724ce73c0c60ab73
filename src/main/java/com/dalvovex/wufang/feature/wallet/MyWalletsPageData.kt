/*
 * Carries the wallet page's data: one user wallet summary, which may be null.
 */
package com.dalvovex.wufang.feature.wallet

import com.dalvovex.wufang.data.remote.dto.UserWalletSummaryDto

data class MyWalletsPageData(
    val summary: UserWalletSummaryDto?
)
