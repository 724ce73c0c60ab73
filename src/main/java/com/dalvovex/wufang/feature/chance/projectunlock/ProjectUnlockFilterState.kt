/*
 * Default state: ALL tab, with the cliff and large filters both off.
 */
package com.dalvovex.wufang.feature.chance.projectunlock

data class ProjectUnlockFilterState(
    val selectedTab: ProjectUnlockTab = ProjectUnlockTab.ALL,
    val onlyCliff: Boolean = false,
    val onlyLarge: Boolean = false)
