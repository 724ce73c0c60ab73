/*
 * Pairs a string-resource label with a key and list item index.
 */
package com.dalvovex.wufang.feature.market

import androidx.annotation.StringRes

internal data class WhaleDetailAnchor(
    @param:StringRes val labelRes: Int,
    val key: String,
    val itemIndex: Int = 0
)
