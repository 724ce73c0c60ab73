/*
 * Wraps the view model's selectTab as a (ProjectUnlockTab) -> Unit callback, passing each tab on
 * unchanged.
 */
package com.dalvovex.wufang.feature.chance.projectunlock

internal class ProjectUnlockContentSelectTab(
    private val viewModel: ProjectUnlockViewModel
) : Function1<ProjectUnlockTab, Unit> {
    // (ProjectUnlockTab) -> Unit
    override fun invoke(tab: ProjectUnlockTab) {
        this.viewModel.selectTab(tab)
    }
}
