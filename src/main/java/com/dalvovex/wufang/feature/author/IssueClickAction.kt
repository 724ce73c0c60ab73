/*
 * A no-argument click callback that converts the issue's number to Long and passes it to
 * onIssueClick.
 */
package com.dalvovex.wufang.feature.author

import com.dalvovex.wufang.domain.model.ReportColumnIssue

/** 期号点击回调 */
internal class IssueClickAction(
    private val onIssueClick: (Long) -> Unit,
    private val issue: ReportColumnIssue,
) : () -> Unit {
    override fun invoke() {
        onIssueClick(issue.issueNumber.toLong())
    }
}
