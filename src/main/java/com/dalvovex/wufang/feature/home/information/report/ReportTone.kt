/*
 * Nine report tone categories, fixed in declaration order.
 */
package com.dalvovex.wufang.feature.home.information.report

internal enum class ReportTone {
    Security,
    Market,
    Macro,
    Data,
    Eco,
    Funding,
    Regulation,
    Purple,
    Blue
}
