/*
 * Describes one rating dimension as a key with short and full label string resources.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.annotation.StringRes

internal data class DimensionDefinition(val key: String, @StringRes val labelRes: Int, @StringRes val fullLabelRes: Int)
