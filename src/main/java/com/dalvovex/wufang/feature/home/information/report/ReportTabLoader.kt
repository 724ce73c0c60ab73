/*
 * Wraps the view model's tab load as a no-argument callable.
 */
package com.dalvovex.wufang.feature.home.information.report

internal class ReportTabLoader(
    private val viewModel: ReportViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.loadReportTab()
    }
}
