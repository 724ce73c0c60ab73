/*
 * Lists the launch pool sort choices. Each pairs a UiText label with a field name string;
 * PROJECT_NAME reuses a funding label resource.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText

enum class LaunchPoolSort(val label: UiText, val order: String) {
    START_TIME(UiText.Resource(R.string.launch_pool_sort_start_time), "start_date"),
    MINING_PERIOD(UiText.Resource(R.string.launch_pool_sort_mining_period), "mining_period_days"),
    PROJECT_NAME(UiText.Resource(R.string.funding_sort_project_name), "project_name"),
}
