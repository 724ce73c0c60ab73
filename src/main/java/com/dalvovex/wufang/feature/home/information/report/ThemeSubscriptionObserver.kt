/*
 * Adapts the view model's per-theme subscription lookup into a function from a theme string to a
 * flow of booleans.
 */
package com.dalvovex.wufang.feature.home.information.report

import kotlinx.coroutines.flow.Flow

internal class ThemeSubscriptionObserver(
    private val viewModel: ReportViewModel
) : (String) -> Flow<Boolean> {
    override fun invoke(theme: String): Flow<Boolean> = viewModel.observeThemeSubscription(theme)
}
