/*
 * Draws two horizontal tab bars for the information home screen. Neither keeps its own selection
 * state: the caller passes in the selected index and gets the tapped index back through a
 * callback. InformationTabs passes fixed styling to UnderlineTabRow, which draws text tabs with a
 * short brand-colored underline. CategoryTabs turns a list of category filters into a scrollable
 * row of pill-shaped chips.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.bean.InfCategoryFilter

@Composable
fun InformationTabs(
    tabs: List<String>,
    selectedTabIndex: Int,
    onTabClick: (index: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 12dp horizontal tabPadding below is what the reduced row inset makes up for, so change
    // both together.
    UnderlineTabRow(
        tabs = tabs,
        selectedIndex = selectedTabIndex,
        onTabClick = onTabClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = screenHorizontalPadding - 12.dp, // InformationTabs 左右 padding 比系统少12，需要 -12
                vertical = 0.dp
            ),
        containerColor = DalvovexColor.colors.bg,
        dividerThickness = 0.dp,
        selectedFontSize = 16.sp,
        unselectedFontSize = 15.sp,
        selectedTextColor = text1Color(),
        unselectedTextColor = SecondaryTextColor(),
        indicatorWidth = 20.dp,
        indicatorHeight = 3.dp,
        indicatorBottomPadding = 0.dp,
        indicatorColor = DalvovexColor.colors.brand500,
        tabPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
    )
}

@Composable
fun CategoryTabs(
    cats: List<InfCategoryFilter>,
    selectedCatIndex: Int = 0,
    onCatClick: (index: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning early renders nothing for an empty list. It also protects the next line: lastIndex
    // would be -1, and coerceIn(0, -1) throws IllegalArgumentException.
    if (cats.isEmpty()) return
    // This shadows the parameter, so an out-of-range index selects the nearest chip. With 3
    // categories, 7 becomes 2 and -1 becomes 0.
    val selectedCatIndex = selectedCatIndex.coerceIn(0, cats.lastIndex)
    // The indicator and divider are emptied because the chip background shows the selection.
    // minTabWidth 0 lets each chip be as wide as its text, and edgePadding lines up the first chip
    // with the screen padding.
    PrimaryScrollableTabRow(
        selectedTabIndex = selectedCatIndex,
        modifier = modifier
            .fillMaxWidth()
            .background(DalvovexColor.colors.bg1)
            .padding(
                horizontal = 0.dp,
                vertical = 8.dp
            ),
        containerColor = DalvovexColor.colors.bg1,
        contentColor = DalvovexColor.colors.tx4,
        edgePadding = screenHorizontalPadding,
        indicator = {},
        divider = {},
        minTabWidth = 0.dp
    ) {
        cats.forEachIndexed { index, catTab ->
            val selected = index == selectedCatIndex
            // The 8dp gap goes only after chips that are not last, so nothing is added before the
            // trailing edge padding. Clipping before the background and clickable gives a pill
            // shape, since 999dp is more than half the 30dp height, and it keeps taps inside the
            // pill. The remember keyed on onCatClick and index gives the chip the same click
            // lambda until one of them changes.
            Box(
                modifier = Modifier
                    .padding(end = if (index < cats.lastIndex) 8.dp else 0.dp)
                    .height(30.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(
                        if (selected) DalvovexColor.colors.brand500 else DalvovexColor.colors.tb2
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(onCatClick, index) { { onCatClick(index) } }
                    )
                    .padding(horizontal = 14.dp),
                contentAlignment = Alignment.Center
            ) {
                // onBrand text sits on the brand500 background of the selected chip, and the
                // selected chip uses a bolder style.
                Text(
                    text = catTab.name,
                    color = if (selected)
                        DalvovexColor.colors.onBrand
                    else
                        text2Color(),
                    textAlign = TextAlign.Center,
                    style = if (selected) {
                        DalvovexTypography.mix14S
                    } else {
                        DalvovexTypography.mix14R
                    }
                )
            }
        }
    }
}
