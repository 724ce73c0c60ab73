/*
 * Wraps the view model's toggleOnlyCliff as a () -> Unit callback; each invoke calls it once.
 */
package com.dalvovex.wufang.feature.chance.projectunlock

internal class ProjectUnlockContentToggleOnlyCliff(
    private val viewModel: ProjectUnlockViewModel
) : Function0<Unit> {
    // () -> Unit
    override fun invoke() {
        this.viewModel.toggleOnlyCliff()
    }
}
