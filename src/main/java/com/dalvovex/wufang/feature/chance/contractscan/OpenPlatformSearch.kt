/*
 * Suspending wrapper that calls the view model's open with the fixed argument platform_id.
 */
package com.dalvovex.wufang.feature.chance.contractscan

import com.dalvovex.wufang.feature.chance.SearchConditionViewModel

suspend fun openPlatformSearch(viewModel: SearchConditionViewModel) {
    viewModel.open("platform_id")
}
