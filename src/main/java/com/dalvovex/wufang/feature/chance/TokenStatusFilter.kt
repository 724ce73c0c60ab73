/*
 * Three token-status filter choices, each with a string-resource UiText label. ALL uses the
 * "unlimited" resource.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText

enum class TokenStatusFilter(val label: UiText) {
    ALL(UiText.Resource(R.string.funding_filter_unlimited)),
    ISSUED(UiText.Resource(R.string.funding_filter_issued)),
    NOT_ISSUED(UiText.Resource(R.string.funding_filter_not_issued)),
}
