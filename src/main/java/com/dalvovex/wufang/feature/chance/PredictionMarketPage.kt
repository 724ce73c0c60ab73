/*
 * Builds a prediction-market list screen. PredictionMarketContent passes the view model to
 * DalvoVexPageList and supplies three things: a header of overview cards, a pinned filter bar, and
 * one PredictionMarketCard per item, or a placeholder when the list is empty. The filter bar reads
 * the view model's filterState and sends every tab or dropdown change back through updateFilter as
 * a copied state. Each market card stacks a logo/title/status row, a body chosen by the item's
 * type, and a footer with volume and platform. Overview cards are capped at four and laid out two
 * per row.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexPageList
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.core.navigation.clickableUrl
import com.dalvovex.wufang.feature.component.DalvoVexTabRow

/**
 * Shared horizontal inset for the overview header, the platform tabs and every market card, so
 * their left and right edges line up; changing it moves all three together.
 */
private val ScreenPadding = 16.dp

@Composable
fun PredictionMarketContent(
    viewModel: PredictionMarketViewModel = hiltViewModel(),
) {
    // Kept as a State instead of a delegated value so the click lambdas below read
    // filterState.value when they run, picking up the latest filter rather than one captured at
    // composition.
    val filterState = viewModel.filterState.collectAsStateWithLifecycle()

    DalvoVexPageList(
        contract = viewModel,
        header = { pageData -> OverrideCard(pageData) },
        sticky = { pageData ->
            val tags = pageData.tags
            stickyHeader(key = "filter_bar") {
                // Gives the pinned bar its own background instead of leaving it transparent over
                // the rows that scroll beneath it.
                Column(modifier = Modifier.background(DalvovexColor.colors.bg1)) {
                    // Labels are mapped in the same order as pageData.platforms, so a tab index
                    // maps straight back to a platform via platforms[index]. When no platform
                    // matches the key, indexOfFirst returns -1, which becomes 0.
                    val platformLabels = pageData.platforms.map { it.label.asString() }
                    // 当前平台在列表中的位置，找不到时选中第一个
                    val selectedIndex = pageData.platforms
                        .indexOfFirst { it.value == filterState.value.platformKey }
                        .coerceAtLeast(0)
                    // On a tap the index is mapped back to its platform, and the current filter is
                    // copied with only platformKey replaced, so status, tag and frequency choices
                    // survive a platform switch. For example, with platforms [A, B], tapping index
                    // 1 sets platformKey to B's value.
                    DalvoVexTabRow(
                        Modifier.padding(horizontal = ScreenPadding, vertical = 10.dp),
                        platformLabels,
                        selectedIndex,
                        { index ->
                            viewModel.updateFilter(
                                filterState.value.copy(platformKey = pageData.platforms[index].value)
                            )
                        },
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                    )
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = DalvovexColor.colors.divider
                    )
                    // The dropdown row gets the current filter, the option lists and tags from the
                    // page data, and the same updateFilter callback, so dropdown changes take the
                    // same route as tab changes.
                    DropdownFilterRow(filterState.value, pageData.statusOptions, tags, pageData.frequencyOptions, viewModel::updateFilter)
                }
            }
        },
    ) {
        // An empty result still emits one item, so the placeholder scrolls under the header and
        // sticky bar instead of the list ending after them.
        if (it.isEmpty()) {
            item { EmptyContent() }
        } else {
            // Items are keyed by id so Compose can keep each card's state across reloads and
            // reorders; ids must be unique within one page or the lazy list will reject the
            // duplicate key.
            items(
                count = it.size,
                key = { index -> it[index].id },
            ) { index ->
                PredictionMarketCard(it[index])
            }
        }
    }
}

/** 预测市场 Override 卡片。 */
@Composable
fun OverrideCard(pageData: PredictionPageData) {
    val cards = pageData.overviewCards
    // With no cards the header composes nothing, so the list begins directly with the filter bar.
    if (cards.isEmpty()) return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ScreenPadding, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Only the first four cards are used, split into rows of two. For example, 5 cards give
        // [[c1,c2],[c3,c4]], and 3 cards give [[c1,c2],[c3]].
        cards.take(4).chunked(2).forEach { rowCards ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                rowCards.forEach { card ->
                    OverviewCardItem(
                        card = card,
                        modifier = Modifier.weight(1f),
                    )
                }
                // A lone card in the last row would otherwise take the full width; the
                // equal-weight spacer keeps it at half width, aligned with the cards above.
                if (rowCards.size == 1) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun OverviewCardItem(
    card: PolyMarketOverviewCard,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the fill is rounded, and padding comes last so it insets the
    // content inside the coloured surface.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(DalvovexColor.colors.surface1)
            .padding(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = card.title,
                style = DalvovexTypography.mix12R,
                color = DalvovexColor.colors.text3,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Only these four keys map to a built-in icon and tint pair; any other key yields null
            // and falls through to the card's logo below.
            val vectorIcon = when (card.key) {
                "volume_24h" -> DalvovexIcons.PredictionMarket.volume24h to DalvovexColor.colors.info
                "tvl" -> DalvovexIcons.PredictionMarket.totalTvl to DalvovexColor.colors.accent500
                "monthly_active_users" -> DalvovexIcons.PredictionMarket.monthMau to DalvovexColor.colors.warn
                "active_markets" -> DalvovexIcons.PredictionMarket.activeMarket to DalvovexColor.colors.brand500
                else -> null
            }
            // A built-in icon takes priority over card.logo. When neither exists, no spacer is
            // added and the title keeps the whole row.
            if (vectorIcon != null) {
                Spacer(modifier = Modifier.width(8.dp))
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(DalvovexColor.colors.surface2),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = vectorIcon.first,
                        contentDescription = null,
                        tint = vectorIcon.second,
                        modifier = Modifier.size(16.dp),
                    )
                }
            } else if (card.logo.isNotEmpty()) {
                Spacer(modifier = Modifier.width(8.dp))
                DalvoVexAsyncImage(
                    model = card.logo,
                    modifier = Modifier.size(24.dp),
                    contentDescription = null,
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = card.valueText,
            style = DalvovexTypography.number22,
            color = DalvovexColor.colors.text1,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // A null changeText becomes empty, which sends the card to the plain-subtitle branch,
        // since the split below needs a non-empty prefix.
        val changeText = card.changeText.orEmpty()
        val subtitle = card.subtitle
        // The subtitle is split only when it begins with the change text. For example, changeText
        // "+5%" and subtitle "+5% vs last week" render "+5%" in the change colour followed by " vs
        // last week" in grey.
        if (changeText.isNotEmpty() && subtitle.startsWith(changeText)) {
            val changePercent = card.changePercent
            // A missing percentage and zero both use the up colour; only a strictly negative value
            // uses the down colour.
            val changeColor =
                if (changePercent == null ||
                    changePercent >= 0
                ) {
                    DalvovexColor.colors.up
                } else {
                    DalvovexColor.colors.down
                }
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = changeText,
                    style = DalvovexTypography.cn11S,
                    color = changeColor,
                )
                Text(
                    text = subtitle.removePrefix(changeText),
                    style = DalvovexTypography.mix11R,
                    color = DalvovexColor.colors.text3,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        } else {
            Text(
                text = subtitle,
                style = DalvovexTypography.mix11R,
                color = DalvovexColor.colors.text3,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Composable
internal fun PredictionMarketCard(item: PredictionMarketItem) {
    // The outer padding comes before clip, background and clickableUrl, so the rounded surface and
    // whatever clickableUrl attaches cover the card but not its 16dp/6dp margin. The inner 14dp
    // padding sits inside that area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ScreenPadding, vertical = 6.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface1)
            .clickableUrl(item.url)
            .padding(14.dp)
    ) {
        // ── 1. 卡片顶部：logo + 标题 + 状态 ───────────────
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // initial is treated as an image when it starts with "http" or contains "svg" in any
            // case; otherwise its text is drawn in white on a 32dp box filled with initialColor.
            if (item.initial.startsWith("http") || item.initial.contains("svg", true)) {
                // 图片url 加载图片
                DalvoVexAsyncImage(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    model = item.initial,
                    contentDescription = null,
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(item.initialColor),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = item.initial,
                        style = DalvovexTypography.mix14R,
                        color = Color.White,
                    )
                }
            }


            Spacer(Modifier.width(10.dp))

            Text(
                modifier = Modifier.weight(1f),
                text = item.title,
                style = DalvovexTypography.mix14R,
                color = DalvovexColor.colors.text1,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            Spacer(Modifier.width(8.dp))
            // The badge follows the title's weighted slot, so it stays at the right edge while the
            // title wraps to two lines or ellipsizes.
            StatusBadge(item.status)

        }

        Spacer(Modifier.height(12.dp))

        // ── 2. 种类 ───────────────────────────────────────
        when (item.type) {
            // The card body depends on the item's type: the multi-option layout receives the whole
            // item, while the yes/no layout needs only its options.
            MarketCardType.MULTI_OPTION -> MultiOptionContent(item)
            MarketCardType.YES_NO -> YesNoContent(item.options)
        }

        Spacer(Modifier.height(12.dp))

        HorizontalDivider(
            thickness = 0.5.dp,
            color = DalvovexColor.colors.divider
        )

        Spacer(Modifier.height(10.dp))

        // ── 4. 卡片底部：交易量 + 平台 ───────────────────
        MarketCardFooter(item)

    }
}

// ── 状态标签 ──────────────────────────────────────────────
@Composable
private fun StatusBadge(status: String) {
    // Matching uses contains against the localized "ongoing" string, so a status only gets the up
    // colour when it includes that text in the current app language.
    val isOngoing = status.contains(stringResource(R.string.chance_prediction_status_ongoing))
    val textColor = if (isOngoing) DalvovexColor.colors.up else DalvovexColor.colors.text3
    val bgColor = if (isOngoing) DalvovexColor.colors.up.copy(alpha = 0.1f) else DalvovexColor.colors.surface2
    Text(
        modifier = Modifier
            .background(bgColor, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        text = status,
        style = DalvovexTypography.mix11R,
        color = textColor
    )
}

// ── 多选项：最多 4 个全展开，超过 4 个可滚动容器 ──
@Composable
private fun MultiOptionContent(item: PredictionMarketItem) {
    // Each option row is 20dp high with 8dp gaps, so four rows need 4×20 + 3×8 = 104dp. From the
    // fifth option on, a 122dp scrolling column shows four full rows and part of the fifth.
    if (item.options.size <= 4) {
        // ≤4 个选项全部展开显示
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item.options.forEach { opt -> OptionWithBar(opt) }
        }
    } else {
        // >4 个时放入固定高度可滚动容器
        val containerH = 122.dp
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(containerH)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item.options.forEach { opt -> OptionWithBar(opt) }
        }
    }
}

@Composable
private fun OptionWithBar(option: MarketOption) {
    // The percentage is scaled to a 0..1 fill and clamped. For example, 37 gives 0.37, 150 gives 1
    // and -5 gives 0, so the bar never overflows its track.
    val barFraction = (option.percentage / 100f).coerceIn(0f, 1f)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 头像：有 URL 用图片，否则用文字首字符
        if (!option.avatarBg.isNullOrEmpty()) {
            // A non-empty avatarBg is loaded as an image model; otherwise a text avatar is drawn
            // on a surface2 box.
            DalvoVexAsyncImage(
                modifier = Modifier.size(16.dp).clip(RoundedCornerShape(4.dp)),
                model = option.avatarBg,
                contentDescription = null,
            )
        } else {
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(DalvovexColor.colors.surface2),
                contentAlignment = Alignment.Center,
            ) {
                // Fallback order for the avatar text: avatarText if it is non-empty, then the
                // first character of the label, then "?" when the label is empty too.
                Text(
                    text = option.avatarText?.takeIf { it.isNotEmpty() }
                        ?: option.label.asString().firstOrNull()?.toString() ?: "?",
                    style = DalvovexTypography.mix11R,
                    color = DalvovexColor.colors.text2,
                )
            }
        }

        Spacer(Modifier.width(6.dp))

        // 选项名称：有限宽 + 单行省略
        Text(
            modifier = Modifier.weight(1f),
            text = option.label.asString(),
            style = DalvovexTypography.mix12R,
            color = DalvovexColor.colors.text2,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        // The percentage text sits in a fixed 36dp right-aligned slot, so bars in stacked rows
        // start at the same x position whatever the digit count.
        Spacer(Modifier.width(8.dp))

        // 百分比数字（固定宽度对齐）
        Text(
            modifier = Modifier.width(36.dp),
            text = "${option.percentage}%",
            style = DalvovexTypography.en12M,
            color = DalvovexColor.colors.text1,
            textAlign = TextAlign.End,
        )

        Spacer(Modifier.width(10.dp))

        // 进度条：72dp 宽，6dp 高
        Box(
            modifier = Modifier
                .width(72.dp)
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(DalvovexColor.colors.surface2),
        ) {
            // The fill width is barFraction of the 72dp track. For example, 0.5 gives 36dp, and 0
            // gives an empty track.
            Box(
                modifier = Modifier
                    .fillMaxWidth(barFraction)
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(DalvovexColor.colors.brand),
            )
        }
    }
}


// ── Yes / No：进度条 + 百分比 ──────────────
@Composable
private fun YesNoContent(options: List<MarketOption>) {
    // These localized labels are used both to find the options and as the captions shown under the
    // bar, so the captions never use the options' own text.
    val yesLabel = stringResource(R.string.chance_prediction_option_yes)
    val noLabel = stringResource(R.string.chance_prediction_option_no)
    // 用多语言匹配
    val yesOpt = options.firstOrNull {
        // An option counts as "yes" when its short label equals the localized word or English
        // "Yes", ignoring case. Only the first match is used; with no match the percentage falls
        // back to 0.
        val label = it.shortLabel.asString()
        label.equals(yesLabel, ignoreCase = true) || label.equals("Yes", ignoreCase = true)
    }
    val noOpt = options.firstOrNull {
        val label = it.shortLabel.asString()
        label.equals(noLabel, ignoreCase = true) || label.equals("No", ignoreCase = true)
    }
    val yesPct = yesOpt?.percentage ?: 0
    val noPct = noOpt?.percentage ?: 0
    // Row weights must be greater than zero, so each fraction is floored at 0.001. With yes 100
    // and no 0, the no segment gets a 0.001 weight and is nearly invisible instead of throwing.
    val yesFraction = (yesPct / 100f).coerceAtLeast(0.001f)
    val noFraction = (noPct / 100f).coerceAtLeast(0.001f)

    Column(modifier = Modifier.fillMaxWidth()) {
        // 进度条：yes 绿 + no 红
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(DalvovexColor.colors.surface2),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weights are relative, so the two segments always fill the track in proportion. For
            // example, 30 and 50 split it 3/8 to 5/8 even though they do not sum to 100.
            Box(
                modifier = Modifier
                    .weight(yesFraction)
                    .fillMaxHeight()
                    .background(DalvovexColor.colors.up),
            )
            Box(
                modifier = Modifier
                    .weight(noFraction)
                    .fillMaxHeight()
                    .background(DalvovexColor.colors.down),
            )
        }
        Spacer(Modifier.height(8.dp))
        // 底部标签：Yes [绿%]  /  [红%] No
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The yes group sits at the start and the no group at the end, matching the order of
            // the green and red segments above.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = yesLabel,
                    style = DalvovexTypography.cn12M,
                    color = DalvovexColor.colors.text3
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = "$yesPct%",
                    style = DalvovexTypography.en12M,
                    color = DalvovexColor.colors.up
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "$noPct%",
                    style = DalvovexTypography.en12M,
                    color = DalvovexColor.colors.down
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = noLabel,
                    style = DalvovexTypography.cn12M,
                    color = DalvovexColor.colors.text3
                )
            }
        }
    }
}

// ── 卡片底部：交易量 + 平台 ───────────────────────────────
@Composable
private fun MarketCardFooter(item: PredictionMarketItem) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.chance_prediction_volume),
                style = DalvovexTypography.cn10R,
                color = DalvovexColor.colors.text3
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = item.volume,
                style = DalvovexTypography.mix12R,
                color = DalvovexColor.colors.text1
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With a logo the circle uses bg5 behind the image. Without one, its fill depends on
            // the exact platform name, and unknown names get gray.
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .then(
                        if (item.platformLogo.isNotBlank()) {
                            Modifier.background(DalvovexColor.colors.bg5)
                        } else {
                            Modifier.background(
                                when (item.platform) {
                                    "Polymarket" -> DalvovexColor.colors.info
                                    "Kalshi" -> DalvovexColor.colors.bg
                                    else -> Color.Gray
                                }
                            )
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // This repeats the isNotBlank check from the background above, so the logo image
                // and the bg5 fill always appear together.
                if (item.platformLogo.isNotBlank()) {
                    DalvoVexAsyncImage(model = item.platformLogo, contentDescription = null)
                } else {
                    Text(
                        text = item.platformInitial,
                        style = DalvovexTypography.mix11R,
                        color = Color.White,
                    )
                }
            }
            Spacer(Modifier.width(4.dp))
            // A space is appended to the platform name before display.
            Text(
                text = item.platform + ' ',
                style = DalvovexTypography.en10R,
                color = DalvovexColor.colors.text2
            )
        }
    }
}

/** Shown when no market matches the filters. */
@Composable
private fun EmptyContent() {
    Box(Modifier.fillMaxWidth().padding(vertical = 48.dp), contentAlignment = Alignment.Center) {
        // Uses the generic no_data string, so this placeholder reads the same whether the market
        // list is empty or the filters matched nothing.
        Text(
            text = stringResource(R.string.no_data),
            style = DalvovexTypography.mix12R,
            color = DalvovexColor.colors.text3,
        )
    }
}
