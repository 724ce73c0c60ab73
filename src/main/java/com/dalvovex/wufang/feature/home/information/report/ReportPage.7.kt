package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ReportThemeItemDto
import com.dalvovex.wufang.data.remote.dto.ReportThemeLatestReportDto
import com.dalvovex.wufang.feature.home.information.borderColor
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.home.information.text3Color
import kotlinx.coroutines.flow.Flow

// Card for one report theme: a header with logo, title, badge, meta line and
// subscribe button, then the latest report and up to three earlier issues.
@Composable
private fun ReportThemeCard(
    dto: ReportThemeItemDto,
    onClick: () -> Unit,
    onReportClick: (ReportThemeLatestReportDto) -> Unit,
    observeSubscription: (String) -> Flow<Boolean>,
    subscriptionMutatingIds: Set<String>,
    onSubscriptionClick: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(10.dp)
    val featuredReport = dto.recentReports.firstOrNull()
    // The first report is the featured one, and at most three more follow. With 6 reports, entries
    // 2 to 4 are shown and the last two are dropped. With 0 or 1 report, this list is empty.
    val recentIssues = dto.recentReports.drop(1).take(3)
    val subscriptionTargetId = subscriptionTargetId(dto)
    // The flow is re-created only when the target id changes, so the subscription is not restarted
    // on every recomposition. dto.subscribed is shown until the flow emits its first value.
    val subscribed by remember(subscriptionTargetId) {
        observeSubscription(subscriptionTargetId)
    }.collectAsStateWithLifecycle(initialValue = dto.subscribed)
    val themeInteractionSource = remember { MutableInteractionSource() }
    val isSubscribed = subscribed
    // The button is disabled when there is no usable id or when a change for this id is already in
    // progress. This stops a second tap from sending a request that overlaps the first.
    val canToggleSubscription = subscriptionTargetId.isNotBlank() && subscriptionTargetId !in subscriptionMutatingIds

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(cardColor())
            .border(
                width = 1.dp,
                color = borderColor().copy(alpha = 0.55f),
                shape = shape,
            )
            .clickable(
                interactionSource = themeInteractionSource,
                indication = null,
                onClick = onClick,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ReportThemeLogo(
                dto = dto,
                size = 30.dp,
                cornerRadius = 8.dp,
            )
            Column(
                modifier = Modifier
                    .padding(start = 9.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = displayTitle(dto),
                        modifier = Modifier.weight(1f, fill = false),
                        color = text1Color(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = DalvovexTypography.mix16S.copy(
                            lineHeight = 18.sp,
                        ),
                    )
                    if (frequencyLabel(dto).isNotBlank()) {
                        ReportTextBadge(
                            text = frequencyLabel(dto),
                            color = brand500(),
                            modifier = Modifier.padding(start = 6.dp),
                        )
                    }
                }

                Text(
                    text = themeMeta(dto),
                    modifier = Modifier.padding(top = 4.dp),
                    color = text3Color(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = DalvovexTypography.mix11R.copy(
                        lineHeight = 14.sp,
                    ),
                )
            }

            SubscribeButton(
                subscribed = isSubscribed,
                enabled = canToggleSubscription,
                onClick = {
                    if (subscriptionTargetId.isNotBlank()) {
                        // This sends the state the user wants, the opposite of the current one. It
                        // does not send the current state.
                        onSubscriptionClick(subscriptionTargetId, !subscribed)
                    }
                },
                modifier = Modifier
                    .padding(start = 8.dp),
            )
        }

        if (featuredReport != null) {
            ReportSectionDivider()

            val latestInteractionSource = remember { MutableInteractionSource() }
            // Keying on both the callback and the report keeps the lambda the same across
            // recompositions. It changes only when either input changes.
            val onFeaturedReportClick = remember(onReportClick, featuredReport) {
                { onReportClick(featuredReport) }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = latestInteractionSource,
                        indication = null,
                        onClick = onFeaturedReportClick,
                    )
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                verticalAlignment = Alignment.Top,
            ) {
                ReportLatestCover(
                    coverUrl = latestReportImage(dto),
                    modifier = Modifier.size(84.dp),
                )
                Column(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = latestIssueLabel(dto),
                        color = brand500(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = DalvovexTypography.mix11S.copy(
                            lineHeight = 14.sp,
                        ),
                    )
                    Text(
                        text = featuredReport.title.ifBlank { featuredReport.slug },
                        modifier = Modifier.padding(top = 4.dp),
                        color = text1Color(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = DalvovexTypography.mix14S.copy(
                            lineHeight = 18.sp,
                        ),
                    )
                    // The summary line is left out entirely when the summary is blank.
                    if (featuredReport.summary.isNotBlank()) {
                        Text(
                            text = featuredReport.summary,
                            modifier = Modifier.padding(top = 4.dp),
                            color = text2Color(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = DalvovexTypography.mix12R.copy(
                                lineHeight = 16.sp,
                            ),
                        )
                    }
                }
            }
        }

        recentIssues.forEachIndexed { index, report ->
            ReportSectionDivider()

            val onIssueClick = remember(onReportClick, report) {
                { onReportClick(report) }
            }
            ReportRecentIssueRow(
                index = index + 2,
                dto = report,
                onClick = onIssueClick,
            )
        }

        ReportTopicFooter(
            title = displayTitle(dto),
            expanded = true,
            onClick = onClick,
        )
    }
}

@Composable
private fun frequencyLabel(dto: ReportThemeItemDto): String = when (dto.frequency) {
    "daily" -> stringResource(R.string.report_frequency_daily)
    "weekly" -> stringResource(R.string.report_frequency_weekly)
    "on_demand", "irregular" -> stringResource(R.string.report_frequency_irregular)
    else -> dto.subscriptionLabel.ifBlank { "" }
}

@Composable
private fun displayTitle(dto: ReportThemeItemDto): String {
    // The theme title is replaced only for the "defi" slug, and only when the selected language is
    // not English.
    if (dto.slug != "defi" || !isChineseLocale()) return dto.title

    return stringResource(R.string.report_topic_defi)
}

@Composable
private fun themeMeta(dto: ReportThemeItemDto): String {
    val frequency = frequencyLabel(dto)
    // The count appears only when it is positive. Zero or a negative value adds nothing.
    val subscriptionCount = if (dto.subscriptionCount > 0) {
        stringResource(R.string.report_subscription_count_format, dto.subscriptionCount)
    } else {
        ""
    }
    // Blank parts are dropped so there is no extra space. If both parts are blank, the result is
    // an empty string.
    return listOf(frequency, subscriptionCount)
        .filter { it.isNotBlank() }
        .joinToString(" ")
}

private fun subscriptionTargetId(dto: ReportThemeItemDto): String =
    dto.assetId?.takeIf { it.isNotBlank() } ?: dto.id

private fun latestReportImage(dto: ReportThemeItemDto): String {
    // The fixed cover is used only for "defi" when the selected language is English. Every other
    // case uses the latest report's cover.
    if (dto.slug == "defi" && !isChineseLocale()) {
        return "https://cdn.example/report/defi-cover.png"
    }

    // This returns an empty string when there is no latest report or it has no cover.
    return dto.latestReport?.coverUrl().orEmpty()
}

@Composable
private fun latestIssueLabel(dto: ReportThemeItemDto): String {
    if (dto.slug != "defi" || !isChineseLocale()) return localizedLatestReportTitle(dto)

    return stringResource(R.string.report_latest_issue_format, 6)
}

/**
 * Every selected language except English counts as Chinese here.
 */
internal fun isChineseLocale(): Boolean = AppLanguageManager.selectedLanguage != Language.ENGLISH
