/*
 * Tag tone for wallet items: security, notice or report.
 */
package com.dalvovex.wufang.feature.market

enum class WalletTagTone {
    Security,
    Notice,
    Report
}
