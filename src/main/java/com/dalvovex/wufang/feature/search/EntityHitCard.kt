/*
 * Renders one search result as a titled card: a type label row sits above a rounded card whose
 * content comes straight from the fields of SearchResultItemDto. EntityHitCard stacks the sections
 * in order: the EntityHitHeader header, an optional description, a two-by-two block of
 * EntityStatItem cells, and an action row. Each private helper below owns one of these pieces. The
 * AI rating cell gets its value and trend text from aiRatingValue and aiRatingDescription, which
 * split the same ai_rating string and share the ai_score fallback. The card keeps no state of its
 * own: the followed and alert flags default from the item, and every click goes back to the caller
 * through the lambdas.
 */
package com.dalvovex.wufang.feature.search

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvoVexTheme
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.ThemeMode
import com.dalvovex.wufang.data.remote.dto.SearchResultItemDto
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.divider
import com.dalvovex.wufang.feature.home.information.surface1Color
import com.dalvovex.wufang.feature.home.information.surface2Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.home.information.text3Color
import com.dalvovex.wufang.feature.market.components.FavoritesButton
import com.dalvovex.wufang.feature.market.components.SubscribedButton

/**
 * 实体卡片。
 *
 * 按搜索结果条目的字段直接渲染 summary、统计行和操作区。
 */
@Composable
internal fun EntityHitCard(
    title: String,
    entity: SearchResultItemDto,
    isOptional: Boolean = entity.is_followed,
    isSubscribed: Boolean = entity.has_price_alert,
    isWatchlistMutating: Boolean = false,
    showWatchActions: Boolean = true,
    modifier: Modifier = Modifier,
    onAddWatchClick: () -> Unit = {},
    onReminderClick: () -> Unit = {},
    onProfileClick: () -> Unit = {},
) {
    // The outer column puts 14dp between the floating type label row and the card body. isOptional
    // and isSubscribed default from is_followed and has_price_alert on each call, so a caller that
    // passes its own values overrides the item's flags.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // 顶部是设计图里单独浮在卡片外的实体类型标题。
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 22dp rounded square filled with brand500 at 14% alpha sits behind the 16dp tinted
            // tag icon, which leaves a 3dp margin on each side.
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(brand500().copy(alpha = 0.14f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.mipmap.ic_search_hot_tag),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = brand500(),
                )
            }
            // A blank title falls back to a string resource, and the label is held to one
            // ellipsized line so a long title cannot make the row taller.
            Text(
                text = title.ifBlank { stringResource(R.string.hardcoded_cn_2278) },
                color = text1Color(),
                // style-check:ignore-next-line
                style = DalvovexTypography.mix16S,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // 卡片本体：圆角 + 渐变背景。
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .cardGradientBackground()
                .padding(12.dp),
        ) {
            // header：头像 + 名称 + 标签。头像容器 42dp、右下 16dp 类型角标。
            EntityHitHeader(entity = entity)
            // info：summary/description，不为空时才显示。
            if (entity.description.isNotBlank()) {
                // This is shown only for a non-blank description, and the 8dp top padding
                // separates it from the header. Without a description, the stats block follows the
                // header directly with its own 12dp top padding.
                Text(
                    text = entity.description,
                    modifier = Modifier.padding(top = 8.dp),
                    color = text2Color(),
                    // style-check:ignore-next-line
                    style = DalvovexTypography.mix12R,
                    lineHeight = 19.sp,
                )
            }

            // diagram：价格 / 市值 + 24h 量 / AI 评级。一个嵌套块容纳，两行之间用 1dp 分割线。
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(surface2Color()),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // row 1：价格 / 市值，各占一半
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A blank price shows "--". A change of "+3.2%" becomes the trend line "+3.2%
                    // / 24h", and a blank change gives "", so EntityStatItem leaves the trend line
                    // out.
                    EntityStatItem(
                        label = stringResource(R.string.hardcoded_common_price),
                        value = entity.price.ifBlank { "--" },
                        desc = entity.price_change_24h
                            .takeIf { it.isNotBlank() }
                            ?.let { "$it / 24h" }
                            .orEmpty(),
                        modifier = Modifier.weight(1f),
                    )
                    // Market cap uses the same "--" fallback. An fdv of "1.2B" gives "FDV 1.2B",
                    // and a blank fdv gives no trend line.
                    EntityStatItem(
                        label = stringResource(R.string.hardcoded_cn_2279),
                        value = entity.marketCap.ifBlank { "--" },
                        desc = entity.fdv.takeIf { it.isNotBlank() }?.let { "FDV $it" }.orEmpty(),
                        modifier = Modifier.weight(1f),
                    )
                }

                // The divider is two weighted 1dp spacers split by a 24dp gap inside 12dp side
                // padding, so each half lines up under one column and the line breaks in the
                // middle. The parent's 4dp spacing adds space above and below it.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(24.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // diagram：两张行之间分割线。
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                            .height(1.dp)
                            .background(divider()),
                    )
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                            .height(1.dp)
                            .background(divider()),
                    )
                }
                // row 2：24h 量 / AI 评级（同样两列）
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // desc is always empty here, so the volume cell never shows a trend line and
                    // is shorter than a cell that has one.
                    EntityStatItem(
                        label = stringResource(R.string.entity_hit_volume_24h),
                        value = entity.volume_24h.ifBlank { "--" },
                        desc = "",
                        modifier = Modifier.weight(1f),
                    )
                    // The value and the trend text both come from ai_rating and ai_score through
                    // the two helpers below, and the value is drawn in brand500 instead of
                    // text1Color.
                    EntityStatItem(
                        label = stringResource(R.string.hardcoded_cn_2280),
                        value = aiRatingValue(entity),
                        desc = aiRatingDescription(entity),
                        modifier = Modifier.weight(1f),
                        valueColor = brand500(),
                    )
                }
            }

            // settings：关注 / 提醒 / 档案。profile_url 为空就不渲染档案入口。
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Disabled while isWatchlistMutating is true, so the watch toggle cannot fire
                // again until the caller clears it. showWatchActions false leaves out both buttons.
                if (showWatchActions) {
                    // The first four arguments are passed by position. isOptional, which defaults
                    // to is_followed, is passed on to the button, and enabled is the only thing
                    // here that blocks repeated taps.
                    FavoritesButton(
                        onAddWatchClick,
                        Modifier.weight(1f),
                        3,
                        isOptional,
                        enabled = !isWatchlistMutating,
                        style = DalvovexTypography.mix12M,
                        iconSize = 16.dp,
                    )
                    // No enabled argument is passed here, so isWatchlistMutating does not affect
                    // this button. isSubscribed defaults from has_price_alert.
                    SubscribedButton(
                        text = stringResource(R.string.coin_detail_price_alert),
                        style = DalvovexTypography.mix12M,
                        modifier = Modifier.weight(1f),
                        icon = R.drawable.ic_button_remind,
                        iconSize = 16.dp,
                        isSubscribed = isSubscribed,
                        onClick = onReminderClick,
                    )
                }
                // The profile entry depends only on profile_url being non-blank, and its click
                // just calls onProfileClick. Each button present takes weight 1f, so one, two or
                // three buttons share the row equally.
                if (entity.profile_url.isNotBlank()) {
                    EntityActionButton(
                        text = stringResource(R.string.hardcoded_cn_2283),
                        icon = R.drawable.ic_archives,
                        primary = true,
                        modifier = Modifier.weight(1f),
                        onClick = onProfileClick,
                    )
                }
            }
        }
    }
}

/**
 * Builds the avatar with its type badge, and beside it the name, the symbol and the badge tags,
 * all read from the item with fallbacks for blank fields.
 */
@Composable
private fun EntityHitHeader(entity: SearchResultItemDto) {
    // The name falls back to title, then to symbol. If all three are blank, the name is "" and the
    // initial below becomes "?".
    val displayName = entity.name.ifBlank { entity.title }.ifBlank { entity.symbol }
    // For "raccoon" the initial is "R". The same text is used when there is no logo and when the
    // logo fails to load.
    val fallbackText = displayName.firstOrNull()?.uppercase() ?: "?"
    // Badge colours cycle through these three in order, so with four badges the fourth reuses
    // brand500.
    val badgePalette = listOf(
        brand500(),
        DalvovexColor.colors.tx20,
        DalvovexColor.colors.tx17,
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // header card：头像容器 42dp + 右下类型角标。
        Box(
            modifier = Modifier.size(42.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The avatar square fills the 42dp box with 11dp corners and a brand500 fill, which
            // shows behind a logo that is transparent or still loading.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clip(RoundedCornerShape(11.dp))
                    .background(brand500()),
                contentAlignment = Alignment.Center,
            ) {
                // A non-blank logo is loaded asynchronously and cropped to the square. On a load
                // error, errorContent swaps in the initial, so both paths end with the same
                // fallback look.
                if (entity.logo.isNotBlank()) {
                    DalvoVexAsyncImage(
                        model = entity.logo,
                        contentDescription = displayName,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Crop,
                        errorContent = { EntityInitial(text = fallbackText) },
                        shape = RoundedCornerShape(11.dp),
                    )
                } else {
                    EntityInitial(text = fallbackText)
                }
            }
            // The badge is drawn after the avatar in the same Box, so it overlaps the avatar's
            // bottom-right corner. The border comes after background, so the ring is painted over
            // the circle's edge.
            if (entity.type.isNotBlank()) {
                // 结构化样式：右下 16dp + 2dp surface1Color 外圈；只承载有类型的实体。
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(16.dp)
                        .clip(CircleShape)
                        .background(DalvovexColor.colors.info)
                        .border(2.dp, surface1Color(), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // No tint is given, so the icon uses Icon's default tint from the current
                    // content colour.
                    Icon(
                        painter = painterResource(R.mipmap.ic_character_certification),
                        contentDescription = null,
                        modifier = Modifier.size(10.dp),
                    )
                }
            }
        }
        // top header：名称和 symbol 同一行，标签折行。
        Column(modifier = Modifier.weight(1f).padding(start = 10.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = displayName,
                    color = DalvovexColor.colors.tx1,
                    // style-check:ignore-next-line
                    style = DalvovexTypography.mix14S,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (entity.symbol.isNotBlank()) {
                    // The first "$" is escaped and prints as a literal dollar sign, so "ETH" shows
                    // as "$ETH".
                    Text(
                        text = "$${entity.symbol}",
                        modifier = Modifier.padding(start = 8.dp),
                        color = DalvovexColor.colors.tx8, // symbol 落到 tx8
                        // style-check:ignore-next-line
                        style = DalvovexTypography.en12S,
                    )
                }
            }
            // badges may be null. The any check keeps the FlowRow and its 6dp top padding out when
            // the list is null, empty or all blank.
            if (entity.badges.orEmpty().any { it.isNotBlank() }) {
                val badges = entity.badges
                    .orEmpty()
                    .filter { it.isNotBlank() }
                FlowRow(
                    modifier = Modifier.padding(top = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    // The palette index is the position in the filtered list, so the blank entries
                    // removed above do not shift the colour cycle.
                    badges.forEachIndexed { index, label ->
                        val color = badgePalette[index % badgePalette.size]
                        EntityTag(
                            text = label,
                            color = color,
                            backgroundColor = color.copy(alpha = 0.14f),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Fills the parent's width at 42dp height, matching the avatar it stands in for, with the onBrand
 * initial centred on brand500.
 */
@Composable
private fun EntityInitial(text: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .background(brand500()),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = DalvovexColor.colors.onBrand,
            // style-check:ignore-next-line
            style = DalvovexTypography.en18S,
        )
    }
}

/**
 * Clipping before background rounds the 4dp corners, and padding after background keeps the fill
 * around the text.
 */
@Composable
private fun EntityTag(
    text: String,
    color: Color,
    backgroundColor: Color,
) {
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(backgroundColor)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = color,
        // style-check:ignore-next-line
        style = DalvovexTypography.mix11M,
    )
}

/**
 * Draws the card background: a solid surface1Color base with a brand-tinted radial glow from the
 * top-right corner laid over it.
 */
@Composable
private fun Modifier.cardGradientBackground(
    lineColor2: Color = surface1Color(),
    radialColor1: Color = brand500().copy(alpha = 0.10f),
    radialColor2: Color = Color.Transparent,
): Modifier {
    // 底色铺满，再叠一层从右上角扩散的径向渐变。
    val onBuildDrawCache = remember<CacheDrawScope.() -> DrawResult>(radialColor1, radialColor2, lineColor2) {
        {
            // The glow centres on the top-right corner with a radius of max(width × 1.2, height).
            // For a 300 × 400 px card the radius is 400, and the colour fades to transparent by
            // 0.55 of that, about 220 px from the corner.
            val brush = Brush.radialGradient(
                0f to radialColor1,
                0.55f to radialColor2,
                center = Offset(size.width, 0f),
                radius = maxOf(size.width * 1.2f, size.height),
            )
            onDrawBehind {
                // The base is drawn first so the translucent gradient blends over it. Swapping the
                // two calls would paint the base over the gradient.
                drawRect(lineColor2)
                drawRect(brush)
            }
        }
    }
    // The remembered lambda keeps the same identity while the three colours stay the same, so
    // drawWithCache rebuilds the brush only when the size or one of those colours changes.
    return drawWithCache(onBuildDrawCache)
}

/**
 * One stats cell. The label is always text3Color whatever descColor is set to; the value uses
 * valueColor and the trend line uses descColor.
 */
@Composable
private fun EntityStatItem(
    label: String,
    value: String,
    desc: String,
    modifier: Modifier = Modifier,
    valueColor: Color = text1Color(),
    descColor: Color = text3Color(),
) {
    // label = 11 Regular + text3；value = en16S；desc = 11 Medium 趋势文本。
    Column(
        modifier = modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = label,
            color = text3Color(),
            // style-check:ignore-next-line
            style = DalvovexTypography.mix11R,
        )
        Text(
            text = value,
            modifier = Modifier.padding(top = 5.dp),
            color = valueColor,
            // style-check:ignore-next-line
            style = DalvovexTypography.en16S,
        )
        // A blank desc drops the TrendText together with its 4dp padding, so cells without a trend
        // are shorter.
        if (desc.isNotBlank()) {
            TrendText(
                text = desc,
                modifier = Modifier.padding(top = 4.dp),
                // style-check:ignore-next-line
                style = DalvovexTypography.mix11M,
                color = descColor,
            )
        }
    }
}

/**
 * "A · Strong" gives "A", and "B+" with no separator gives the whole "B+". A blank rating with
 * ai_score 7.5 gives "7.5", and a blank rating with score 0 gives "--".
 */
private fun aiRatingValue(entity: SearchResultItemDto): String {
    // 取 ai_rating 中 `·` 之前的部分作为评分；为空时回退到大于 0 的 ai_score，仍为空显示 "--"。
    return entity.ai_rating.substringBefore("·").trim().ifBlank {
        entity.ai_score.takeIf { it > 0.0 }?.toString().orEmpty()
    }.ifBlank { "--" }
}

/**
 * substringAfter is given a "" default, so a rating without "·" yields "" rather than the whole
 * string, and the value is not repeated under itself. "A · Strong" with score 7.5 gives "Strong ·
 * AI 7.5".
 */
private fun aiRatingDescription(entity: SearchResultItemDto): String {
    // ai_rating 中 `·` 之后的描述与大于 0 的 AI 分数用 " · " 拼接；都为空时返回 ""。
    val rating = entity.ai_rating.substringAfter("·", "").trim()
    // A score of 0 or below becomes null and then "". When the rating is blank and the score is
    // 7.5, the cell shows "7.5" with "AI 7.5" beneath it.
    val rawScore = entity.ai_score.takeIf { it > 0.0 }?.let { "AI $it" }

    // Blank parts are filtered out before joining, so a single part has no separator and two blank
    // parts give "".
    return listOf(rating, rawScore.orEmpty())
        .filter { it.isNotBlank() }
        .joinToString(" · ")
}

/**
 * Used here only for the profile entry, with primary = true. primary selects brand500 content on a
 * 12% brand fill; otherwise it uses text2 on surface2.
 */
@Composable
private fun EntityActionButton(
    text: String,
    icon: Int,
    primary: Boolean = false,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val contentColor = if (primary) DalvovexColor.colors.brand500 else DalvovexColor.colors.text2
    val backgroundColor = if (primary) DalvovexColor.colors.brand500.copy(alpha = 0.12f) else DalvovexColor.colors.surface2
    // indication = null removes the press ripple, and the interaction source is remembered so it
    // stays the same across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .height(38.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 11.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = contentColor,
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = text,
                color = contentColor,
                // style-check:ignore-next-line
                style = DalvovexTypography.mix12S,
            )
        }
    }
}

/**
 * Renders the card in the dark theme at 390dp width on a black background, using a
 * default-constructed item, so each field shows whatever SearchResultItemDto defaults to.
 */
@Preview(name = "Entity Hit Card Dark", group = "EntityHitCard", widthDp = 390, showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun EntityHitCardPreview() {
    DalvoVexTheme(themeMode = ThemeMode.DARK) {
        EntityHitCard(title = "Raccoon Inu", entity = SearchResultItemDto())
    }
}
