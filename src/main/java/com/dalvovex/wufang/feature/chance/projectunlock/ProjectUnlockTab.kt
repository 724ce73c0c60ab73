/*
 * Lists the three unlock filters, each with its lowercase string value.
 */
package com.dalvovex.wufang.feature.chance.projectunlock

enum class ProjectUnlockTab(val value: String) {
    ALL("all"),
    UPCOMING("upcoming"),
    DONE("done");
}
