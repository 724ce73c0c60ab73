/*
 * Draws a filter bar for a rating list: a scrollable row of rating chips, then a two-button switch
 * between list and radar views. RatingListFilterBar keeps no state of its own. It reports chip
 * taps as an index and label, and view changes as a RatingViewType. The caller must pass the new
 * selection back through selectedRatingIndex and selectedViewType, or the highlight never moves.
 * Chips and view buttons share one look: brand fill with onBrand content when selected, a muted or
 * transparent background otherwise, and no visual feedback on press.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

@Composable
fun RatingListFilterBar(
    modifier: Modifier = Modifier,
    ratings: List<String> = listOf(
        "全部",
        "A+",
        "A",
        "B+",
        "B",
        "C",
        "D",
        "E",
        "未评级",
    ),
    selectedRatingIndex: Int = 0,
    selectedViewType: RatingViewType = RatingViewType.List,
    onRatingSelected: (Int, String) -> Unit = { _, _ -> },
    onViewTypeChanged: (RatingViewType) -> Unit = {},
) {
    // An empty list is replaced by a single label from string resources. This keeps indices
    // non-empty, because coerceIn on the next line throws when given an empty range.
    val safeRatings = ratings.ifEmpty { listOf(stringResource(R.string.hardcoded_cn_3034)) }
    // Clamps a stale or bad selection so exactly one chip is highlighted. With nine labels, 12
    // becomes 8 and -1 becomes 0. Callbacks still report each chip's own index, not this clamped
    // value.
    val safeSelectedRatingIndex = selectedRatingIndex.coerceIn(safeRatings.indices)

    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the chips whatever width is left after the spacer and the view switch.
        // horizontalScroll lets extra chips overflow that width instead of squeezing the switch.
        Row(
            modifier = Modifier
                .weight(1f)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each chip reports its position and label together. With the fallback list, a tap
            // reports index 0 and the resource label.
            safeRatings.forEachIndexed { index, ratingName ->
                RatingFilterChip(
                    text = ratingName,
                    selected = index == safeSelectedRatingIndex,
                    onClick = { onRatingSelected(index, ratingName) },
                )
            }
        }
        Spacer(modifier = Modifier.width(8.dp))
        RatingViewSwitch(
            selectedViewType = selectedViewType,
            onViewTypeChanged = onViewTypeChanged,
        )
    }
}

/**
 * Modifier order matters here. clip comes before background so the fill follows the rounded
 * corners. The border reuses the same shape. clickable comes before padding, so the padded area is
 * tappable too. When selected, the border matches the fill, so no outline shows.
 */
@Composable
private fun RatingFilterChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(7.dp)
    Box(
        modifier = Modifier
            .height(30.dp)
            .clip(shape)
            .background(if (selected) DalvovexColor.colors.brand500 else DalvovexColor.colors.surface2)
            .border(
                width = 1.dp,
                color = if (selected) DalvovexColor.colors.brand500 else DalvovexColor.colors.border,
                shape = shape,
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // maxLines = 1 keeps each label on one line inside the fixed 30dp chip height.
        Text(
            text = text,
            color = if (selected) DalvovexColor.colors.onBrand else DalvovexColor.colors.text3,
            maxLines = 1,
            style = if (selected) DalvovexTypography.buttonSmall else DalvovexTypography.caption,
        )
    }
}

/**
 * Puts both view buttons in one bordered, rounded container with a 2dp inset. Each button always
 * sends its own view type, even when that type is already selected. So onViewTypeChanged can
 * receive the current value again.
 */
@Composable
private fun RatingViewSwitch(
    selectedViewType: RatingViewType,
    onViewTypeChanged: (RatingViewType) -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)
    Row(
        modifier = Modifier
            .clip(shape)
            .background(DalvovexColor.colors.surface2)
            .border(
                width = 1.dp,
                color = DalvovexColor.colors.border,
                shape = shape,
            )
            .padding(2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RatingViewButton(
            selected = selectedViewType == RatingViewType.List,
            icon = R.drawable.ic_optional_all,
            onClick = { onViewTypeChanged(RatingViewType.List) },
        )
        RatingViewButton(
            selected = selectedViewType == RatingViewType.Radar,
            icon = R.drawable.ic_pentagon,
            onClick = { onViewTypeChanged(RatingViewType.Radar) },
        )
    }
}

/**
 * icon is a drawable resource id that painterResource loads. The icon has no content description.
 * The button is 26 by 27dp, and only the selected one gets the brand background.
 */
@Composable
private fun RatingViewButton(
    selected: Boolean,
    icon: Int,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(6.dp)
    Box(
        modifier = Modifier
            .size(width = 26.dp, height = 27.dp)
            .clip(shape)
            .background(if (selected) DalvovexColor.colors.brand500 else Color.Transparent)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = if (selected) DalvovexColor.colors.onBrand else DalvovexColor.colors.text3,
        )
    }
}
