/*
 * Offers two stateless tab rows: an underline style that passes its arguments on to
 * UnderlineTabRow with the page padding and no divider, and a scrolling row of pills built here.
 * Both take the selected index from the caller and report taps by index, so the highlight moves
 * only when the caller passes the new index back.
 */
package com.dalvovex.wufang.feature.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.UnderlineTabRow
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding

/**
 * The app's page tabs: labels with an underline under the selected one and an optional badge
 * (e.g. a count) after each label; an empty badge shows nothing.
 */
@Composable
fun WoFunUnderlineTabRow(
    tabs: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
    selectedFontSize: TextUnit = 16.sp,
    unselectedFontSize: TextUnit = 15.sp,
    badges: List<String> = emptyList(),
) {
    // Side padding is 12dp less than screenHorizontalPadding, and a divider thickness of 0dp
    // leaves no line under the tabs; badges go through unchanged.
    UnderlineTabRow(
        tabs = tabs,
        selectedIndex = selectedIndex,
        onTabClick = onSelect,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = screenHorizontalPadding - 12.dp),
        selectedFontSize = selectedFontSize,
        unselectedFontSize = unselectedFontSize,
        dividerThickness = 0.dp,
        badges = badges,
    )
}

/** Pill tabs in one scrolling row; the selected pill is filled with the brand colour. */
@Composable
fun DalvoVexTabRow(
    modifier: Modifier = Modifier,
    tabs: List<String>,
    selectedIndex: Int,
    onTabSelect: (Int) -> Unit,
    contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
) {
    val colors = DalvovexColor.colors
    LazyRow(modifier = modifier.fillMaxWidth()) {
        // Items have no key, so pills are identified by their position in tabs.
        itemsIndexed(tabs) { index, label ->
            val selected = index == selectedIndex
            // The end padding comes first, so the 8dp gap after each pill, the last one included,
            // sits outside the fill and the tap area; the 999dp radius rounds both ends fully at
            // any height, and contentPadding is applied last as inner space.
            Box(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(if (selected) colors.brand500 else colors.surface2)
                    .noRippleClickable { onTabSelect(index) }
                    .padding(contentPadding),
                contentAlignment = Alignment.Center,
            ) {
                // Selected pills use semi-bold onBrand text, others normal-weight text2,
                // overriding the weight from bodyStrong.
                Text(
                    text = label,
                    style = DalvovexTypography.bodyStrong,
                    color = if (selected) colors.onBrand else colors.text2,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
        }
    }
}
