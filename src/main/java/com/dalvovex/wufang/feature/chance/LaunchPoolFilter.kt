/*
 * Launch pool status filters, each pairing a label with a query value; ALL leaves queryValue null
 * while the others carry a status string.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText

enum class LaunchPoolFilter(
    val label: UiText,
    val queryValue: String? = null
) {
    ALL(UiText.Resource(R.string.common_all)),
    ONGOING(UiText.Resource(R.string.launch_pool_status_farming), "Farming"),
    ENDED(UiText.Resource(R.string.launch_pool_status_completed), "Completed")
}
