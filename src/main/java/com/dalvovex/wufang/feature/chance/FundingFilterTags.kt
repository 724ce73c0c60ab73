/*
 * Shows the applied funding filters as a wrapping row of removable chips. FundingFilterTagsRow
 * passes the query-parameter map and the applied FundingFilterState to extractDisplayTags. That
 * function merges each paired range into one tag and gives every other key a prefix plus a
 * readable value. Each chip's delete icon reports that tag's list of parameter keys through
 * onRemoveFilter, so the caller decides how to update the parameters. The delete icon vector is
 * built once per chip and kept with remember.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.model.asString
import com.dalvovex.wufang.feature.component.noRippleClickable

/**
 * 筛选标签行
 */
@Composable
fun FundingFilterTagsRow(
    params: Map<String, String>,
    appliedFilterState: FundingFilterState?,
    onRemoveFilter: (List<String>) -> Unit,
    onClearAll: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // 如果没有筛选，不显示标签行
    if (params.isEmpty()) return
    val colors = DalvovexColor.colors

    // A remembered no-op handler is passed to noRippleClickable, so the row area gets a click
    // handler that does nothing. Remembering it keeps the same lambda instance across
    // recompositions instead of creating a new one each time.
    val onBackgroundClick = remember { {} }
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .noRippleClickable(onClick = onBackgroundClick)
            .padding(horizontal = FundingUiConstants.ScreenHorizontalPadding)
            .padding(bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Tags always come out in a fixed order: the amount range, the valuation range and the
        // time range first, then the remaining keys in the map's iteration order.
        extractDisplayTags(params, appliedFilterState).forEach { tag ->
            // 预计算删除回调，避免在组合内重复分配 lambda。
            val onRemoveTag = remember(onRemoveFilter, tag) {
                { onRemoveFilter(tag.keysToRemove) }
            }
            // The remove callback is keyed on both onRemoveFilter and the tag, so it is rebuilt
            // whenever either changes and never captures stale keys.
            FilterTagChip(label = tag.label, onRemove = onRemoveTag)
        }
    }
}

/**
 * 单个筛选标签 Chip
 */
@Composable
private fun FilterTagChip(
    label: String,
    onRemove: () -> Unit,
) {
    // The icon is remembered per chip, so each chip builds its vector once and reuses it on
    // recomposition.
    val tagDeleteIcon = rememberTagDeleteIcon()
    val colors = DalvovexColor.colors
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(colors.brand500.copy(alpha = 0.08f))
            .padding(start = 10.5.dp, top = 7.dp, end = 10.5.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            style = DalvovexTypography.mix12R,
            color = colors.brand500,
        )

        // The label is formatted into the content description, so accessibility services can tell
        // the delete icons of different chips apart.
        val removeDescription = stringResource(R.string.funding_remove_tag_format, label)
        val removeInteractionSource = remember { MutableInteractionSource() }
        // Color.Unspecified as the tint keeps the vector's own fill colors. The clickable with a
        // null indication lets a tap on this 12dp icon remove the tag without showing a ripple.
        Icon(
            imageVector = tagDeleteIcon,
            contentDescription = removeDescription,
            modifier = Modifier
                .size(12.dp)
                .clickable(
                    interactionSource = removeInteractionSource,
                    indication = null,
                    onClick = onRemove,
                ),
            tint = Color.Unspecified,
        )
    }
}

// ---------- 数据类与辅助函数 ----------

/**
 * 展示用标签数据类
 *
 * @param keysToRemove 需要同时移除的筛选 key 列表
 *   例如一体式金额输入产生的标签需要同时移除 amount_min 和 amount_max
 *   单个筛选项的标签只需要移除自身 key
 */
private data class DisplayTag(
    val keysToRemove: List<String>,
    val label: String,
)

/**
 * 从筛选参数中提取展示标签列表
 */
@Composable
private fun extractDisplayTags(
    params: Map<String, String>,
    state: FundingFilterState?,
): List<DisplayTag> {
    /**
     * Range tags are added before the single-key tags, and that order is what the row displays.
     */
    val tags = mutableListOf<DisplayTag>()

    // 1. 处理金额范围（特殊处理，合并显示）
    if (params.containsKey("amount_min") || params.containsKey("amount_max")) {
        // orEmpty turns a missing key into an empty string, so a one-sided range still works. For
        // example, amount_min "100" with no amount_max gives "≥100" plus the unit, which is then
        // placed into the amount format string. If both values are empty strings, the else branch
        // yields "≤" followed by only the unit.
        val min = params["amount_min"].orEmpty()
        val max = params["amount_max"].orEmpty()
        val unit = stringResource(R.string.filter_unit_ten_thousand)
        val label = when {
            min.isNotEmpty() && max.isNotEmpty() -> "$min-$max$unit"
            min.isNotEmpty() -> "≥$min$unit"
            else -> "≤$max$unit"
        }
        // Both amount keys are always listed, even when only one is present, so one tap clears the
        // whole range.
        tags.add(DisplayTag(
            keysToRemove = listOf("amount_min", "amount_max"),
            label = stringResource(R.string.funding_tag_amount_format, label)
        ))
    }

    // 2. 处理估值范围（特殊处理，合并显示）
    if (params.containsKey("valuation_min") || params.containsKey("valuation_max")) {
        // Same merge as the amount range, but the result is placed into the valuation format
        // string.
        val min = params["valuation_min"].orEmpty()
        val max = params["valuation_max"].orEmpty()
        val unit = stringResource(R.string.filter_unit_ten_thousand)
        val label = when {
            min.isNotEmpty() && max.isNotEmpty() -> "$min-$max$unit"
            min.isNotEmpty() -> "≥$min$unit"
            else -> "≤$max$unit"
        }
        tags.add(DisplayTag(
            keysToRemove = listOf("valuation_min", "valuation_max"),
            label = stringResource(R.string.funding_tag_valuation_format, label)
        ))
    }

    // 3. 处理投融时间（特殊处理，合并显示）
    if (params.containsKey("date_start") || params.containsKey("date_end")) {
        // Dates get no unit suffix. When both ends are present they are joined as start, then " ~
        // ", then end; a single end gets a "≥" or "≤" prefix.
        val start = params["date_start"].orEmpty()
        val end = params["date_end"].orEmpty()
        val label = when {
            start.isNotEmpty() && end.isNotEmpty() -> "$start ~ $end"
            start.isNotEmpty() -> "≥$start"
            else -> "≤$end"
        }
        // Removing the time tag always drops both date_start and date_end.
        tags.add(DisplayTag(
            keysToRemove = listOf("date_start", "date_end"),
            label = stringResource(R.string.funding_tag_time_format, label)
        ))
    }

    // 处理其他单个筛选项
    val excludedKeys = setOf(
        "amount_min", "amount_max",
        "valuation_min", "valuation_max",
        "date_start", "date_end"
    )

    /**
     * Keys in excludedKeys are skipped here because they were already merged above. Every other
     * key becomes its own tag that removes only that key.
     */
    params.forEach { (key, value) ->
        if (key !in excludedKeys) {
            // 根据不同的key进行label和value的映射
            val prefix = when (key) {
                "token_status" -> stringResource(R.string.funding_filter_prefix_token_status)
                "region" -> stringResource(R.string.funding_filter_prefix_region)
                "operating_status" -> stringResource(R.string.funding_filter_prefix_operating_status)
                "category" -> stringResource(R.string.funding_filter_prefix_category)
                "label" -> stringResource(R.string.funding_filter_prefix_label)
                "round" -> stringResource(R.string.funding_filter_prefix_round)
                "investor" -> stringResource(R.string.funding_filter_prefix_investor)
                "ecosystem" -> stringResource(R.string.funding_filter_prefix_ecosystem)
                else -> ""
            }

            // Enum-backed keys match the raw value against the entry name, or against the category
            // field for category. They fall back to the raw value when nothing matches. Entity
            // keys show the name from the applied state whenever that entry is non-null, and use
            // the raw value only when state or the entry is null.
            val displayValue = when (key) {
                "token_status" -> TokenStatusFilter.entries.find { it.name == value }?.label?.asString() ?: value
                "operating_status" -> OperatingStatusFilter.entries.find { it.name == value }?.label?.asString() ?: value
                "category" -> FundingStatsFilter.entries.find { it.category == value }?.label?.asString() ?: value
                "region" -> state?.region?.name ?: value
                "label" -> state?.label?.name ?: value
                "round" -> state?.round?.name ?: value
                "investor" -> state?.investor?.name ?: value
                "ecosystem" -> state?.ecosystem?.name ?: value
                else -> value
            }

            // A known key yields the prefix, a space and the value; an unknown key gets an empty
            // prefix and shows the value alone.
            val finalLabel = if (prefix.isNotEmpty()) "$prefix $displayValue" else displayValue
            tags.add(DisplayTag(
                keysToRemove = listOf(key),
                label = finalLabel
            ))
        }
    }

    return tags
}

/**
 * Builds a 12 by 12 delete icon with two filled paths: a translucent white disc behind a cross.
 */
@Composable
private fun rememberTagDeleteIcon(): ImageVector {
    // remember has no keys, so the vector is built on first composition and reused for as long as
    // this call site stays in the composition.
    return remember {
        // Cache the built vector so it is only created once.
        androidx.compose.ui.graphics.vector.ImageVector.Builder(
            name = "TagDeleteIcon",
            defaultWidth = 12.dp,
            defaultHeight = 12.dp,
            viewportWidth = 12f,
            viewportHeight = 12f
        ).apply {
            addPath(
                pathData = androidx.compose.ui.graphics.vector.PathData {
                    // Four cubic curves trace a circle of radius 6 centred at (6, 6) that fills
                    // the whole viewport; the fill is white at 10% alpha.
                    moveTo(0f, 6f)
                    curveTo(0f, 2.68629f, 2.68629f, 0f, 6f, 0f)
                    curveTo(9.31371f, 0f, 12f, 2.68629f, 12f, 6f)
                    curveTo(12f, 9.31371f, 9.31371f, 12f, 6f, 12f)
                    curveTo(2.68629f, 12f, 0f, 9.31371f, 0f, 6f)
                    close()
                },
                fill = androidx.compose.ui.graphics.SolidColor(
                    androidx.compose.ui.graphics.Color.White.copy(alpha = 0.1f)
                ),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0f,
                strokeLineMiter = 4f,
            )
            addPath(
                pathData = androidx.compose.ui.graphics.vector.PathData {
                    // Two diagonal bars with rounded ends cross near the centre (6, 6), inset
                    // about 3 units from each edge, and are drawn over the disc with a solid fill.
                    moveTo(8.18802f, 3.09488f)
                    curveTo(8.38303f, 2.89946f, 8.6991f, 2.89939f, 8.89407f, 3.09488f)
                    curveTo(9.08887f, 3.2904f, 9.08897f, 3.60743f, 8.89407f, 3.80289f)
                    lineTo(6.70657f, 5.99527f)
                    lineTo(8.90091f, 8.19644f)
                    curveTo(9.09584f, 8.39197f, 9.09589f, 8.70896f, 8.90091f, 8.90445f)
                    curveTo(8.70592f, 9.09961f, 8.38976f, 9.09974f, 8.19485f, 8.90445f)
                    lineTo(6.00052f, 6.70328f)
                    lineTo(3.80618f, 8.90445f)
                    curveTo(3.61118f, 9.09997f, 3.29416f, 9.09997f, 3.09915f, 8.90445f)
                    curveTo(2.90436f, 8.70905f, 2.90454f, 8.39196f, 3.09915f, 8.19644f)
                    lineTo(5.29349f, 5.99527f)
                    lineTo(3.10696f, 3.80289f)
                    curveTo(2.912f, 3.60741f, 2.91208f, 3.29041f, 3.10696f, 3.09488f)
                    curveTo(3.30197f, 2.89936f, 3.61801f, 2.89936f, 3.81302f, 3.09488f)
                    lineTo(5.99954f, 5.28726f)
                    lineTo(8.18802f, 3.09488f)
                    close()
                },
                fill = androidx.compose.ui.graphics.SolidColor(androidx.compose.ui.graphics.Color(0xFFA8A8B3)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0f,
                strokeLineMiter = 4f,
            )
        }.build()
    }
}
