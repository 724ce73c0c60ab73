/*
 * Renders one row of the information news feed, choosing a layout from the item's type: a
 * full-width image banner for ads, a shared insert card for themes and reports, and the regular
 * news card for everything else. An optional thin divider follows any of these layouts. Theme and
 * report cards both build on NewsInsertCard, each passing its own badge, meta text, icons, accent
 * colour, body slot and footer slot. That card supplies the gradient background, header pills,
 * two-line title and action label. The click callback is remembered once per item in
 * NewsTypedItemCard, so the inner cards only receive a no-argument lambda. Footer stats that are
 * blank or zero are skipped.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.designsystem.theme.toDalvoVexMixedFontText
import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto
import kotlin.collections.take

/**
 * The divider is emitted after the card rather than inside it, so it sits below whichever layout
 * the type selected, and it appears only when showDivider is true.
 */
@Composable
fun NewsTypedItemCard(
    item: NewsHeadlineDto,
    showDivider: Boolean,
    onNewsClick: (NewsHeadlineDto) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on both item and onNewsClick, the bound lambda keeps the same identity across
    // recompositions until either input changes. This lets the ad, theme and report cards take a
    // plain no-argument callback.
    val onClick: () -> Unit = remember(item, onNewsClick) { { onNewsClick(item) } }
    // News and Unknown share the fallback branch. That branch receives the item and the original
    // one-argument callback directly instead of the remembered lambda.
    when (item.newsItemType) {
        InfNewsItemType.Ad -> {
            AdBannerCard(dto = item, onNewsClick = onClick, modifier = modifier)
        }
        InfNewsItemType.Theme -> {
            ThemeInsertCard(dto = item, onNewsClick = onClick, modifier = modifier)
        }
        InfNewsItemType.Report -> {
            ReportInsertCard(dto = item, onNewsClick = onClick, modifier = modifier)
        }
        InfNewsItemType.News,
        InfNewsItemType.Unknown,
        -> NewsItemCard(item, onNewsClick, modifier)
    }
    // The divider reuses the modifier that was passed to the card, adding fillMaxWidth on top.
    if (showDivider) {
        HorizontalDivider(
            modifier = modifier.fillMaxWidth(),
            thickness = 0.5.dp,
            color = DalvovexColor.colors.divider,
        )
    }
}

/**
 * The ad layout shows only the remote image, with no title or text. The whole clipped box reacts
 * to clicks through the item's navigationUrl.
 */
@Composable
private fun AdBannerCard(
    dto: NewsHeadlineDto,
    onNewsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Adapts the no-argument callback to the (String) -> Unit shape that openUrlOnClick takes. The
    // string argument is ignored because the item is already bound upstream.
    val onUrlClick: (String) -> Unit = remember(onNewsClick) { { onNewsClick() } }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 14.dp, bottom = 18.dp)
            .clip(RoundedCornerShape(16.dp))
            .openUrlOnClick(dto.navigationUrl, onUrlClick)
            .background(surface2Color()),
        contentAlignment = Alignment.TopStart,
    ) {
        // The height follows from the width at a ratio of 178 to 59, so a 356dp-wide banner is
        // 118dp tall. Crop fills that box and trims any overflow of the image.
        AsyncImage(
            model = dto.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(178f / 59f),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Builds a theme insert from the DTO. Blank badge and tracking fields fall back to string
 * resources, and related headlines go into the body.
 */
@Composable
private fun ThemeInsertCard(
    dto: NewsHeadlineDto,
    onNewsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // An explicit trackingText wins. If it is blank, a positive trackingDays such as 5 is
    // formatted into the theme_keep_track resource. Zero or negative days give an empty string,
    // which later hides the meta pill.
    val trackingText = dto.trackingText.ifBlank {
        dto.trackingDays.takeIf { it > 0 }?.let {
            stringResource(R.string.theme_keep_track, it)
        }.orEmpty()
    }
    // A blank badge falls back to the topics label.
    val badge = dto.badge.ifBlank { stringResource(R.string.topics) }
    NewsInsertCard(
        dto = dto,
        kindText = badge,
        metaText = trackingText,
        kindIcon = R.drawable.ic_inf_topics,
        metaIcon = R.drawable.ic_flash_hot,
        accentColor = DalvovexColor.colors.accent500,
        actionText = stringResource(R.string.enter_topic),
        body = {
            if (dto.description.isNotBlank()) {
                InsertSummary(dto.description)
            }
            if (dto.relatedNews.isNotEmpty()) {
                // Both the divider and the headline list are drawn only when relatedNews has at
                // least one entry.
                HorizontalDivider(
                    modifier = Modifier.padding(top = 10.dp),
                    thickness = 1.dp,
                    color = DalvovexColor.colors.divider,
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // At most three related titles are shown, and any further entries are ignored.
                    dto.relatedNews.take(3).forEach { relatedNews ->
                        InsertSubTitle(relatedNews.title)
                    }
                }
            }
        },
        footer = {
            InsertStat(R.drawable.ic_inf_article, dto.articleCount.toString(), stringResource(R.string.chapter))
            InsertStat(R.drawable.ic_view, dto.viewsText)
            InsertStat(R.drawable.ic_item_msg, dto.comments.toString())
        },
        onNewsClick = onNewsClick,
        modifier = modifier,
    )
}

/**
 * Builds a report insert. Its meta pill shows the publish time, and its body ends with the issue
 * line built by ReportIssueLine.
 */
@Composable
private fun ReportInsertCard(
    dto: NewsHeadlineDto,
    onNewsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val badge = dto.badge.ifBlank { stringResource(R.string.report) }
    // Prefers the descriptive publish time and falls back to the raw publishTime. When both are
    // blank, the meta pill is not drawn.
    NewsInsertCard(
        dto = dto,
        kindText = badge,
        metaText = dto.publishTimeDesc.ifBlank { dto.publishTime },
        kindIcon = R.drawable.ic_inf_report,
        metaIcon = R.drawable.ic_calendar_project,
        accentColor = DalvovexColor.colors.purple,
        actionText = stringResource(R.string.view_report),
        body = {
            if (dto.description.isNotBlank()) {
                InsertSummary(dto.description)
            }
            ReportIssueLine(dto)
        },
        footer = {
            InsertStat(R.drawable.ic_view, dto.viewsText)
            InsertStat(R.drawable.ic_subscriber_num, dto.subscribers.formatInteger(), stringResource(R.string.subscription))
        },
        onNewsClick = onNewsClick,
        modifier = modifier,
    )
}

/**
 * Shared frame for theme and report inserts. It owns the layout, while callers decide the text,
 * icons, accent colour and the contents of the body and footer slots.
 */
@Composable
private fun NewsInsertCard(
    dto: NewsHeadlineDto,
    kindText: String,
    metaText: String,
    kindIcon: Int,
    metaIcon: Int,
    accentColor: androidx.compose.ui.graphics.Color,
    actionText: String,
    body: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    onNewsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same adapter as in AdBannerCard: the URL passed in by openUrlOnClick is dropped, and the
    // bound callback runs instead.
    val onUrlClick: (String) -> Unit = remember(onNewsClick) { { onNewsClick() } }
    // Padding comes before clip, so the outer margin stays outside the rounded shape. Clip comes
    // before background, so the fill stays inside the 16dp corners. With three evenly spaced
    // colour stops, the accent tint fades into surface1 across the left half, and the right half
    // is solid surface1.
    HeadFootCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .openUrlOnClick(dto.navigationUrl, onUrlClick)
            .background(
                Brush.horizontalGradient(
                    listOf(
                        accentColor.copy(alpha = 0.10f),
                        DalvovexColor.colors.surface1.copy(alpha = 1f),
                        DalvovexColor.colors.surface1.copy(alpha = 1f),
                    )
                )
            ),
        head = {
            Row(
                modifier = Modifier
                    .padding(horizontal = 14.dp)
                    .padding(top = 11.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                InsertHeaderPill(
                    icon = kindIcon,
                    text = kindText,
                    color = accentColor,
                )
                // The weighted spacer takes all free width, which pushes the meta pill to the
                // row's end.
                Spacer(Modifier.weight(1f))
                // The header keeps its kind pill even when there is no meta text.
                if (metaText.isNotBlank()) {
                    InsertMetaPill(metaIcon, metaText)
                }
            }
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 10.dp)
                    .padding(horizontal = 14.dp),
            ) {
                // The title is capped at two lines and ends with an ellipsis, so long titles do
                // not change the card's height beyond that limit.
                Text(
                    text = dto.title.toDalvoVexMixedFontText(),
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.h4,
                    lineHeight = 26.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                Column(modifier = Modifier.fillMaxWidth()) {
                    body()
                }
            }
        },
        foot = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight gives the stats whatever width the action label leaves. When the
                // stats do not fit, they wrap onto new lines spaced 6dp apart.
                FlowRow(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    itemVerticalAlignment = Alignment.CenterVertically,
                ) {
                    footer()
                }
                // The action label and arrow are tinted with the accent colour, so they match the
                // header pill.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = actionText,
                        color = accentColor,
                        style = DalvovexTypography.caption,
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = accentColor,
                    )
                }
            }
        },
    )
}

/**
 * Capsule-shaped label tinted with a single colour: the fill uses alpha 0.14, the border alpha
 * 0.24, and the icon and text are fully opaque.
 */
@Composable
private fun InsertHeaderPill(
    icon: Int,
    text: String,
    color: androidx.compose.ui.graphics.Color,
    modifier: Modifier = Modifier,
) {
    // Compose clamps the corner radius to half the size, so 999dp on a 26dp-tall row gives fully
    // rounded ends.
    Row(
        modifier = modifier
            .height(26.dp)
            .clip(RoundedCornerShape(999.dp))
            .background(color.copy(alpha = 0.14f))
            .border(1.dp, color.copy(alpha = 0.24f), RoundedCornerShape(999.dp))
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = color,
        )
        Text(
            text = text,
            color = color,
            style = DalvovexTypography.chip,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
private fun InsertMetaPill(
    icon: Int,
    text: String,
) {
    // The meta pill uses the neutral text3 colour instead of the accent colour, and its text is
    // limited to one line.
    Row(
        modifier = Modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = DalvovexColor.colors.text3,
        )
        Text(
            text = text,
            color = DalvovexColor.colors.text3,
            style = DalvovexTypography.chip,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * The description is limited to two ellipsized lines, placed 8dp below the title.
 */
@Composable
private fun InsertSummary(text: String) {
    Text(
        text = text.toDalvoVexMixedFontText(),
        modifier = Modifier.padding(top = 8.dp),
        color = SecondaryTextColor(),
        style = DalvovexTypography.caption,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}

/**
 * One related headline, shown as a 3dp round dot followed by a single ellipsized line that fills
 * the remaining width.
 */
@Composable
private fun InsertSubTitle(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(3.dp)
                .clip(CircleShape)
                .background(DalvovexColor.colors.textDisabled)
        )
        Text(
            text = text.toDalvoVexMixedFontText(),
            modifier = Modifier.weight(1f),
            color = DalvovexColor.colors.text2,
            style = DalvovexTypography.caption,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * The report's bottom line shows a badge label, then the author, then the read time preceded by a
 * small dot when a read time exists.
 */
@Composable
private fun ReportIssueLine(dto: NewsHeadlineDto) {
    // A blank author falls back to a fixed name.
    val author = dto.author.ifBlank { "Acme Insights" }
    val readTime = dto.readTime
    // The DTO badge is kept only when it contains the text of the hardcoded_cn_3159 resource. Any
    // other value, including a blank one, is replaced by the information_report_badge label.
    val badge = dto.badge.takeIf { it.contains(stringResource(R.string.hardcoded_cn_3159)) }
        ?: stringResource(R.string.information_report_badge)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextDescribeLabel(badge)
        // With fill set to false, the author text can shrink and ellipsize when space is tight,
        // but it does not stretch to take up spare width.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = author,
            color = DalvovexColor.colors.text3,
            style = DalvovexTypography.micro,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Without a read time, both the separator dot and the text are omitted.
        if (readTime.isNotBlank()) {
            Box(
                modifier = Modifier
                    .size(3.dp)
                    .clip(CircleShape)
                    .background(DalvovexColor.colors.text3)
            )
            Text(
                text = readTime,
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.micro,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Draws one footer stat as an icon, a value and an optional suffix. The guard compares strings: a
 * count of 0 converted with toString becomes "0" and is hidden, and formatInteger returns "" for
 * non-positive input, which is also hidden.
 */
@Composable
private fun InsertStat(
    icon: Int,
    value: String,
    suffix: String = "",
) {
    // Empty or zero stats are not shown at all.
    if (value.isBlank() || value == "0") return
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = text3Color(),
        )
        Text(
            text = value,
            color = DalvovexColor.colors.text2,
            style = DalvovexTypography.caption,
        )
        if (suffix.isNotBlank()) {
            Text(
                text = suffix,
                color = text3Color(),
                style = DalvovexTypography.caption,
            )
        }
    }
}

/**
 * Uses the grouping pattern with the default locale, so 1234567 can become "1,234,567" depending
 * on that locale. Zero and negative values return an empty string, which makes InsertStat skip the
 * stat.
 */
private fun Int.formatInteger(): String {
    return if (this > 0) String.format("%,d", this) else ""
}
