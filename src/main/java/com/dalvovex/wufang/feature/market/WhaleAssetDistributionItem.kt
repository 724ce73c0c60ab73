package com.dalvovex.wufang.feature.market

/**
 * Unlike WhaleAssetDistributionSourceItem, percent here is never null.
 */
internal data class WhaleAssetDistributionItem(
    /** 币种标识。 */
    val label: String,

    /** USD 价值。 */
    val valueUsd: Double?,

    /** 价值展示文案。 */
    val valueText: String,

    /** 占比。 */
    val percent: Double,

    /** 占比展示文案。 */
    val percentText: String,

    /** 颜色，16 进制字符串。 */
    val colorHex: String? = null
)
