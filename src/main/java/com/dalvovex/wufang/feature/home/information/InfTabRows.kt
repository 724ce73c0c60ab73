/*
 * Provides the tab rows used across the information and market pages, all driven by the caller:
 * each takes its labels or images and the selected index, reports taps by index and holds no
 * selection of its own. UnderlineTabRow is the one that measures its tabs: it records each tab's
 * start and width, then scrolls the row and animates its indicator to the selected tab. The other
 * rows mark selection with fills or alpha, and MarketRangeTabs and MarketCategoryTabs are
 * CapsuleTabRow and BackgroundTabRow with fixed settings.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.noRippleClickable

/** How the tab rows weigh their labels. */
enum class TabFontWeightMode { SelectedBold }

/**
 * The receiver is not read: selected gives SemiBold and anything else Normal.
 */
private fun TabFontWeightMode.weight(selected: Boolean): FontWeight =
    if (selected) FontWeight.SemiBold else FontWeight.Normal

/**
 * Text tabs with an underline indicator under the selected one. The row scrolls when the tabs
 * are wider than the screen and keeps the selected tab in view.
 */
@Composable
fun UnderlineTabRow(
    tabs: List<String>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = DalvovexColor.colors.bg,
    dividerColor: Color = DalvovexColor.colors.divider,
    dividerThickness: Dp = 0.5.dp,
    selectedFontSize: TextUnit = 16.sp,
    unselectedFontSize: TextUnit = 15.sp,
    selectedTextColor: Color = DalvovexColor.colors.text1,
    unselectedTextColor: Color = DalvovexColor.colors.text2,
    fontWeightMode: TabFontWeightMode = TabFontWeightMode.SelectedBold,
    indicatorWidth: Dp = 20.dp,
    indicatorHeight: Dp = 3.dp,
    indicatorBottomPadding: Dp = 0.dp,
    indicatorColor: Color = DalvovexColor.colors.brand500,
    tabPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
    badges: List<String> = emptyList(),
) {
    // Converts the measured pixel positions to Dp and is handed to the scroll helper.
    val density = LocalDensity.current
    val scrollState = rememberScrollState()
    // Each tab's start and width by index, in Dp relative to the tab row; as state maps, a new
    // measurement recomposes the row so the values below pick it up.
    val tabStarts = remember { mutableStateMapOf<Int, Dp>() }
    val tabWidths = remember { mutableStateMapOf<Int, Dp>() }
    // The indicator's x offset, kept across recompositions and animated rather than set, so it
    // slides from tab to tab.
    val indicatorOffset = remember { Animatable(0.dp, Dp.VectorConverter) }
    BoxWithConstraints(modifier = modifier.background(containerColor)) {
        val boxScope = this
        // Sum of all measured tab widths, the width of the scrolled content; 0 on the first
        // composition, before any tab is laid out.
        var contentWidth = 0.dp
        tabWidths.values.forEach { contentWidth += it }
        // A missing entry reads as 0dp, which is the case for every tab on the first pass.
        val selectedStart = tabStarts[selectedIndex] ?: 0.dp
        val selectedWidth = tabWidths[selectedIndex] ?: 0.dp
        // Keyed on selectedWidth as well as the index, so the effect runs again once the selected
        // tab is first measured and its width leaves 0; a new key cancels a scroll or animation
        // still running. The scroll call comes before the indicator call in the same coroutine.
        LaunchedEffect(selectedIndex, selectedWidth) {
            scrollUnderlineTab(selectedWidth, contentWidth, boxScope, selectedStart, scrollState, density)
            // Centres the indicator under the tab: start plus half the width left over, so a tab
            // starting at 40dp, 60dp wide, with a 20dp indicator gives 40 + (60 - 20) / 2 = 60dp.
            animateCapsuleIndicator(
                equalWidth = false,
                indicatorOffsetAnim = indicatorOffset,
                indicatorStartPadding = 0.dp,
                targetOffset = selectedStart + (selectedWidth - indicatorWidth) / 2,
            )
        }
        Column {
            // The indicator Box sits inside the scrolled Box, so it scrolls with the tabs and its
            // offset is in the same coordinates as the measured starts.
            Box(modifier = Modifier.horizontalScroll(scrollState)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    tabs.forEachIndexed { index, label ->
                        val selected = index == selectedIndex
                        Row(
                            modifier = Modifier
                                .onGloballyPositioned { coordinates ->
                                    with(density) {
                                        // Measured on the node before tabPadding, so start and
                                        // width include the padding and the indicator centres on
                                        // the padded tab; positionInParent is relative to the
                                        // inner Row, so scrolling does not change it.
                                        tabStarts[index] = coordinates.positionInParent().x.toDp()
                                        tabWidths[index] = coordinates.size.width.toDp()
                                    }
                                }
                                .noRippleClickable { onTabClick(index) }
                                .padding(tabPadding),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = label,
                                color = if (selected) selectedTextColor else unselectedTextColor,
                                fontSize = if (selected) selectedFontSize else unselectedFontSize,
                                fontWeight = fontWeightMode.weight(selected),
                                maxLines = 1,
                            )
                            // badges is matched by index and may be shorter than tabs; a missing
                            // or empty entry draws no badge.
                            val badge = badges.getOrNull(index).orEmpty()
                            if (badge.isNotEmpty()) {
                                Text(
                                    text = badge,
                                    color = if (selected) selectedTextColor else unselectedTextColor,
                                    style = DalvovexTypography.micro,
                                    modifier = Modifier.padding(start = 2.dp),
                                )
                            }
                        }
                    }
                }
                // With no tabs there is nothing to point at, so the indicator is left out.
                if (tabs.isNotEmpty()) {
                    // The 999dp corner clip rounds the ends fully for any indicator height.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .offset(x = indicatorOffset.value)
                            .padding(bottom = indicatorBottomPadding)
                            .width(indicatorWidth)
                            .height(indicatorHeight)
                            .clip(RoundedCornerShape(999.dp))
                            .background(indicatorColor),
                    )
                }
            }
            // A thickness of 0dp leaves out the divider.
            if (dividerThickness > 0.dp) {
                HorizontalDivider(thickness = dividerThickness, color = dividerColor)
            }
        }
    }
}

/**
 * Tabs drawn as pills inside one rounded container; the selected pill takes the indicator colour.
 */
@Composable
fun CapsuleTabRow(
    tabs: List<String>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = DalvovexColor.colors.surface2,
    containerRadius: Dp = 8.dp,
    fontSize: TextUnit = 12.sp,
    selectedTextColor: Color = DalvovexColor.colors.onBrand,
    unselectedTextColor: Color = DalvovexColor.colors.text3,
    fontWeightMode: TabFontWeightMode = TabFontWeightMode.SelectedBold,
    indicatorHeight: Dp = Dp.Unspecified,
    indicatorColor: Color = DalvovexColor.colors.brand500,
    contentPadding: PaddingValues = PaddingValues(2.dp),
    scrollable: Boolean = false,
    tabPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
) {
    // indicatorHeight only sets the pill's corner radius, and when it is unspecified the pill uses
    // the container's radius; the pill's height comes from tabPadding and the text.
    val indicatorRadius = if (indicatorHeight == Dp.Unspecified) containerRadius else indicatorHeight
    // When scrollable, the scroll sits outside contentPadding, so the padding scrolls with the
    // tabs.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(containerRadius))
            .background(containerColor)
            .then(if (scrollable) Modifier.horizontalScroll(rememberScrollState()) else Modifier)
            .padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabs.forEachIndexed { index, label ->
            val selected = index == selectedIndex
            // Without scrolling each pill takes an equal share of the width by weight; with
            // scrolling the weight is dropped and each pill is as wide as its label and padding.
            Box(
                modifier = Modifier
                    .then(if (scrollable) Modifier else Modifier.weight(1f))
                    .clip(RoundedCornerShape(indicatorRadius))
                    .background(if (selected) indicatorColor else Color.Transparent)
                    .noRippleClickable { onTabClick(index) }
                    .padding(tabPadding),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = label,
                    color = if (selected) selectedTextColor else unselectedTextColor,
                    fontSize = fontSize,
                    fontWeight = fontWeightMode.weight(selected),
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Tabs set apart from each other, each on its own background; the selected one is filled with the
 * indicator colour.
 */
@Composable
fun BackgroundTabRow(
    labels: List<String>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    selectedTextColor: Color = DalvovexColor.colors.onBrand,
    unselectedTextColor: Color = DalvovexColor.colors.text2,
    fontWeight: TabFontWeightMode = TabFontWeightMode.SelectedBold,
    indicatorColor: Color = DalvovexColor.colors.brand500,
    indicatorCornerRadius: Dp = 6.dp,
    containerColor: Color = DalvovexColor.colors.surface2,
    containerCornerRadius: Dp = 6.dp,
    tabSpacing: Dp = 8.dp,
    fontSize: TextUnit = 13.sp,
) {
    // Always scrolls horizontally; each tab is as wide as its label plus 12dp a side, with
    // tabSpacing between tabs.
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(tabSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        labels.forEachIndexed { index, label ->
            val selected = index == selectedIndex
            // fillMaxHeight makes each tab as tall as the height the caller gives the row; the
            // corner radius switches with selection along with the fill.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(if (selected) indicatorCornerRadius else containerCornerRadius))
                    .background(if (selected) indicatorColor else containerColor)
                    .noRippleClickable { onTabSelected(index) }
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = label,
                    color = if (selected) selectedTextColor else unselectedTextColor,
                    fontSize = fontSize,
                    fontWeight = fontWeight.weight(selected),
                    maxLines = 1,
                )
            }
        }
    }
}

/** A two-or-more way switch drawn with images, such as the list/card view switch. */
@Composable
fun ImageCapsuleTabRow(
    imageRes: List<Int>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = DalvovexColor.colors.surface2,
    cornerRadius: Dp = 7.dp,
    selectedBackgroundColor: Color = DalvovexColor.colors.surface1,
    selectedCornerRadius: Dp = 5.dp,
    borderColor: Color = DalvovexColor.colors.border,
    borderWidth: Dp = 1.dp,
    contentPadding: PaddingValues = PaddingValues(2.dp),
) {
    // The border is drawn after clip and background with the same corner radius, so it follows the
    // rounded outline.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .background(backgroundColor)
            .border(borderWidth, borderColor, RoundedCornerShape(cornerRadius))
            .padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        imageRes.forEachIndexed { index, res ->
            val selected = index == selectedIndex
            // Each segment takes an equal share of the width and the full height given to the row.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(selectedCornerRadius))
                    .background(if (selected) selectedBackgroundColor else Color.Transparent)
                    .noRippleClickable { onTabSelected(index) },
                contentAlignment = Alignment.Center,
            ) {
                // Unselected images are drawn at half alpha, and no content description is set, so
                // the images are not described for accessibility.
                Image(
                    painter = painterResource(res),
                    contentDescription = null,
                    alpha = if (selected) 1f else 0.5f,
                )
            }
        }
    }
}

/** Time range tabs of the market cards (e.g. 24h / 7d / 30d). */
@Composable
fun MarketRangeTabs(
    selectedIndex: Int,
    onTabClick: (Int) -> Unit,
    tabs: List<String>,
    modifier: Modifier = Modifier,
    scrollable: Boolean = true,
) {
    // Uses CapsuleTabRow's colours and radius with tighter padding, and scrolls unless the caller
    // turns scrolling off.
    CapsuleTabRow(
        tabs = tabs,
        selectedIndex = selectedIndex,
        onTabClick = onTabClick,
        modifier = modifier,
        scrollable = scrollable,
        tabPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
    )
}

/** Category chips of the market pages; the selected chip is filled with the brand colour. */
@Composable
fun MarketCategoryTabs(
    tabs: List<String>,
    selectedIndex: Int,
    onTabsClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A 44dp height with 7dp vertical padding leaves 30dp, which the chips fill through
    // fillMaxHeight; the 999dp radii make every chip a full capsule.
    BackgroundTabRow(
        labels = tabs,
        selectedIndex = selectedIndex,
        onTabSelected = onTabsClick,
        modifier = modifier
            .height(44.dp)
            .padding(horizontal = screenHorizontalPadding, vertical = 7.dp),
        containerCornerRadius = 999.dp,
        indicatorCornerRadius = 999.dp,
        fontSize = 13.sp,
    )
}

/** Tabs with a count beside each label, e.g. "Up 12". */
@Composable
fun CountTabs(
    tabs: List<String>,
    counts: List<String>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // There is no indicator here: selection shows only in the colour and weight of the label and
    // the colour of its count.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabs.forEachIndexed { index, label ->
            val selected = index == selectedIndex
            val color = if (selected) DalvovexColor.colors.text1 else DalvovexColor.colors.text3
            Row(
                modifier = Modifier.noRippleClickable { onTabClick(index) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = label,
                    color = color,
                    style = DalvovexTypography.body,
                    fontWeight = TabFontWeightMode.SelectedBold.weight(selected),
                )
                // counts is matched by index; a missing or empty count leaves out both the text
                // and its 4dp spacer.
                val count = counts.getOrNull(index).orEmpty()
                if (count.isNotEmpty()) {
                    Spacer(Modifier.width(4.dp))
                    Text(text = count, color = color, style = DalvovexTypography.caption)
                }
            }
        }
    }
}
