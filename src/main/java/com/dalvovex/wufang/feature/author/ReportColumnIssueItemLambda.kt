package com.dalvovex.wufang.feature.author

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.dalvovex.wufang.domain.model.ReportColumnIssue

// Row content for the archived issues list.
fun reportColumnIssueItemContent(
    items: List<ReportColumnIssue>,
    onIssueClick: (ReportColumnIssue) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val issue = items[index]
    val issueClick = remember(onIssueClick, issue) { { onIssueClick(issue) } }
    ArchivedIssueItem(issue, issueClick)
}
