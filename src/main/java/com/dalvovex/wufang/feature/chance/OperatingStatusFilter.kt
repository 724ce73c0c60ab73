/*
 * Defines three operating-status filter choices, each carrying a string-resource label for
 * display.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText

enum class OperatingStatusFilter(val label: UiText) {
    /**
     * ALL shows the unlimited label resource.
     */
    ALL(UiText.Resource(R.string.funding_filter_unlimited)),
    OPERATING(UiText.Resource(R.string.funding_filter_operating)),
    STOPPED(UiText.Resource(R.string.funding_filter_stopped)),
}
