/*
 * A label resource with an optional dimension index and emphasis flag.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.annotation.StringRes

internal data class RatingPeerMetricRow(
    @StringRes val labelRes: Int,
    val dimensionIndex: Int? = null,
    val emphasis: Boolean = false,
)
