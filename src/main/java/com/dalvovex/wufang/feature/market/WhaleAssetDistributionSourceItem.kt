package com.dalvovex.wufang.feature.market

/**
 * percent may be null, unlike WhaleAssetDistributionItem.percent.
 */
internal data class WhaleAssetDistributionSourceItem(
    /** 资产名称，如 BTC。 */
    val label: String,

    /** USD 展示值。 */
    val valueUsd: Double?,

    /** 展示文案。 */
    val valueText: String,

    /** 百分比，可能为空。 */
    val percent: Double?,

    /** 百分比文案。 */
    val percentText: String,

    /** 颜色。 */
    val colorHex: String? = null
)
