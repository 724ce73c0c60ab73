/*
 * Draws two compact, pill-shaped sort controls for the market screen. MarketSortGroup splits its
 * pill into two tap zones. The left zone shows the current option and flips the sort direction.
 * The right zone opens a dropdown listing every option. Neither control stores the selection; each
 * reports taps through callbacks, and the caller must pass the new index or direction back in for
 * the display to change. TimeSortButton hands a fixed set of colors and sizes to the shared
 * SelectionButton, with a 34dp default height that matches MarketSortGroup.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.SelectionButton
import com.dalvovex.wufang.feature.home.information.borderColor
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.divider
import com.dalvovex.wufang.feature.home.information.surface2Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.home.information.text3Color

/**
 * Only the menu's open flag lives inside this composable. rememberSaveable keeps it across
 * configuration changes, so a menu open before rotation reopens afterwards.
 */
@Composable
fun MarketSortGroup(
    options: List<String>,
    selectedIndex: Int,
    onOptionSelected: (Int) -> Unit,
    sortDescending: Boolean,
    onSortDirectionToggle: () -> Unit,
    leadingIcon: Int? = null,
    sortDirectionEnabled: Boolean = true,
    modifier: Modifier = Modifier
) {
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Falls back twice: for options ["A","B"] and selectedIndex 5 the label reads "A", and for an
    // empty list it reads "". The menu below still highlights nothing in the first case.
    val currentOption = options.getOrNull(selectedIndex) ?: options.firstOrNull().orEmpty()
    val groupShape = RoundedCornerShape(999.dp)
    val menuShape = RoundedCornerShape(12.dp)
    // A caller-supplied leadingIcon wins outright, so the icon then stays the same whichever way
    // sortDescending points. Without one, the icon follows the direction.
    val resolvedIcon = leadingIcon ?: if (sortDescending) {
        R.drawable.ic_overview_dowm
    } else {
        R.drawable.ic_overview_trend
    }
    // Greys the direction icon when toggling is disabled, matching the clickable's enabled flag
    // below.
    val leadingIconTint = if (sortDirectionEnabled) brand500() else text2Color()
    // The outer Box takes a bare Modifier, and the caller's modifier goes to the inner Row. The
    // Box serves as the anchor that the DropdownMenu positions itself against.
    Box(modifier = Modifier) {
        Row(
            modifier = modifier
                .height(34.dp)
                .clip(groupShape)
                .background(surface2Color()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Passing indication = null removes the ripple. A remembered interaction source keeps
            // the same instance across recompositions.
            val sortDirectionInteraction = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable(
                        interactionSource = sortDirectionInteraction,
                        indication = null,
                        enabled = sortDirectionEnabled,
                        onClick = onSortDirectionToggle
                    )
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon and label share one click target, so tapping the option text also toggles
                // the direction rather than opening the menu.
                Icon(
                    painter = painterResource(resolvedIcon),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = leadingIconTint
                )
                Text(
                    text = currentOption,
                    color = text1Color(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // A 1dp full-height rule separates the two tap zones.
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(borderColor())
            )
            // This zone only opens the menu. Closing happens through dismissal or through picking
            // an item.
            val triggerInteractionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable(
                        interactionSource = triggerInteractionSource,
                        indication = null,
                        onClick = { expanded = true }
                    )
                    .padding(
                        start = 8.dp,
                        top = 7.dp,
                        end = 9.dp,
                        bottom = 7.dp
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The sort icon turns the brand color while the menu is open, giving the trigger
                // its only visual feedback.
                Icon(
                    painter = painterResource(R.drawable.ic_sort),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = if (expanded) brand500() else text2Color()
                )
            }
        }
        // The subtitle string is looked up before the menu content lambda and used as a
        // non-clickable header row.
        val sortSubtitle = stringResource(R.string.hardcoded_cn_2240)
        // Because the popup is focusable, an outside tap or back press calls onDismissRequest,
        // which clears expanded. The zero elevations leave the menu drawn flat on cardColor.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.width(118.dp).wrapContentHeight(),
            offset = DpOffset(0.dp, 0.dp),
            properties = PopupProperties(focusable = true),
            shape = menuShape,
            containerColor = cardColor(),
            tonalElevation = 0.dp,
            shadowElevation = 0.dp
        ) {
            Column {
                Text(
                    text = sortSubtitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    color = text3Color(),
                    style = DalvovexTypography.cnArticle(9, FontWeight.SemiBold),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                HorizontalDivider(thickness = 1.dp, color = divider())
                // An out-of-range selection highlights no item.
                val safeSelectedIndex = selectedIndex.takeIf { it in options.indices }
                options.forEachIndexed { index, option ->
                    val selected = index == safeSelectedIndex
                    // Each loop position gets its own remembered interaction source, tied to that
                    // position in the composition.
                    val itemInteractionSource = remember { MutableInteractionSource() }
                    // A tap reports the index and then closes the menu. The check mark and the
                    // pill label move only after the caller passes the new selectedIndex back in.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = itemInteractionSource,
                                indication = null,
                                onClick = {
                                    onOptionSelected(index)
                                    expanded = false
                                }
                            )
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = option,
                            modifier = Modifier.weight(1f),
                            color = if (selected) brand500() else text2Color(),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 12.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        // Only the highlighted row gets a check icon. The weighted text before it
                        // keeps the icon pinned to the row's end.
                        if (selected) {
                            Icon(
                                imageVector = Icons.Rounded.Check,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = brand500()
                            )
                        }
                    }
                    // Dividers go between rows only: three options give two dividers, and a single
                    // option gives none.
                    if (index != options.lastIndex) {
                        HorizontalDivider(thickness = 1.dp, color = divider())
                    }
                }
            }
        }
    }
}

/**
 * All styling is fixed here; callers choose only the options, the selected index, the callback and
 * the modifier. The default modifier supplies the 34dp height, so a caller passing its own
 * modifier must set the height itself to keep matching MarketSortGroup.
 */
@Composable
fun TimeSortButton(
    options: List<String>,
    selectedTimeIndex: Int,
    onTimeSelected: (Int) -> Unit,
    modifier: Modifier = Modifier.height(34.dp)
) {
    // The placeholder is the first option, or "" for an empty list. dotColor is Color.Transparent,
    // so anything drawn in that color is invisible.
    SelectionButton(
        options = options,
        selectedItem = selectedTimeIndex,
        onItemSelected = onTimeSelected,
        placeholder = options.firstOrNull().orEmpty(),
        modifier = modifier,
        containerColor = surface2Color(),
        contentColor = text2Color(),
        selectedContentColor = brand500(),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        dropdownWidth = 96.dp,
        menuContainerColor = cardColor(),
        menuTitleColor = text2Color(),
        menuTextColor = text2Color(),
        iconSize = 16.dp,
        iconSpacing = 2.dp,
        trailingIcon = {
            Icon(
                imageVector = Icons.Rounded.KeyboardArrowDown,
                contentDescription = null
            )
        },
        iconTint = text2Color(),
        selectedItemColor = brand500(),
        dotColor = Color.Transparent,
        selectedIndicatorColor = brand500()
    )
}
