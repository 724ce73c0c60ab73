/*
 * Builds a scrollable showcase screen: a rounded banner whose text shows a success toast when
 * tapped, then a fixed run of preview composables, then a set of tab and filter components. The
 * tab components are controlled. Each one gets an index and a callback, and the callback writes
 * into an index state held at the top of TestPage, so rows bound to the same state always show the
 * same selection. Three of these states use rememberSaveable and survive configuration changes.
 * marketTab uses plain remember and returns to 0 when the screen is recreated. Labels are read
 * from string resources during composition, except the toast text, which is read through the
 * Context inside the click handler.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.data.bean.InfCategoryFilter

@Composable
fun TestPage(
    autoPlayEnabled: Boolean,
    modifier: Modifier = Modifier,
    containerColor: Color = DalvovexColor.colors.surface1,
    contentColor: Color = DalvovexColor.colors.text1,
    viewModel: InfViewModel = hiltViewModel(),
) {
    // The context is captured here because stringResource is a composable call and can't run
    // inside the onClick lambda, so the toast text is read with context.getString at click time
    // instead.
    val context = LocalContext.current
    // These seven labels drive four tab rows that all read and write selectedDemoTab, so picking a
    // tab in one row moves the selection in all of them.
    val toastDemoTabs = listOf(
        stringResource(R.string.hardcoded_cn_3176),
        stringResource(R.string.hardcoded_cn_3177),
        stringResource(R.string.hardcoded_cn_3178),
        stringResource(R.string.hardcoded_cn_3179),
        stringResource(R.string.hardcoded_cn_3180),
        stringResource(R.string.hardcoded_cn_3181),
        stringResource(R.string.hardcoded_cn_3182)
    )
    // The index counts into toastDemoTabs, so valid values run from 0 to 6. Starting at 0
    // highlights the first label in every row bound to this state.
    var selectedDemoTab by rememberSaveable { mutableIntStateOf(0) }
    // These two labels reuse the first two resources of toastDemoTabs. They feed the capsule row
    // below, the icon content descriptions and StartEndTabs, so the icon and badge lists built
    // later must also have two entries.
    val startEndTabs = listOf(stringResource(R.string.hardcoded_cn_3176),
        stringResource(R.string.hardcoded_cn_3177))
    // Three places read this state: the two-tab capsule row, the badge colors in endLabels and
    // StartEndTabs. A click in either tab component therefore recolors the badges as well.
    var selectedStartEndTab by rememberSaveable { mutableIntStateOf(0) }
    // Four labels, so selectedMarketRangeTab runs from 0 to 3. The first label uses the same
    // resource as the first entry of categoryOptions.
    val marketRangeTabs = listOf(stringResource(R.string.hardcoded_cn_3034),
        stringResource(R.string.hardcoded_cn_3183),
        stringResource(R.string.hardcoded_cn_2173),
        stringResource(R.string.hardcoded_cn_3184)
    )
    var selectedMarketRangeTab by rememberSaveable { mutableIntStateOf(0) }
    // The list is indexed by selectionSelected. Index 0 is the first option here, and the value is
    // never checked against the list size.
    val categoryOptions = listOf(
        stringResource(R.string.hardcoded_cn_3034),
        stringResource(R.string.hardcoded_cn_3010),
        stringResource(R.string.hardcoded_cn_2069),
        stringResource(R.string.hardcoded_cn_3185),
    )
    // SelectionButton takes the chosen index and writes one back through onItemSelected.
    // Starting at 0 shows the first option as chosen.
    var selectionSelected by rememberSaveable { mutableIntStateOf(0) }

    // The background is applied before verticalScroll, so it fills the visible viewport. The
    // padding comes after verticalScroll, so it belongs to the scrolled content and scrolls away
    // with it. spacedBy adds 14dp between consecutive children only.
    Column(
        verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment
            .Start,
        modifier = modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg)
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = screenHorizontalPadding,
                vertical = 16.dp,
            )
    ) {
        // clip runs before background, so the fill gets the 16dp rounded corners. The border
        // repeats the same shape so its outline matches. The 16dp padding inside a fixed 50dp
        // height leaves 50 − 2×16 = 18dp of height for the text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clip(shape = RoundedCornerShape(16.dp))
                .background(DalvovexColor.colors.surface1)
                .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(16.dp))
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ){
            // Only the Text is clickable, not the whole Box. Passing indication = null with a
            // remembered interaction source gives the tap no ripple. The remember keeps one source
            // across recompositions.
            Text(
                text =stringResource(R.string.hardcoded_cn_3186),
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        DalvoVexToast.success(context.getString(R.string.hardcoded_cn_3187))
                    },
                ),
            )
        }
        ComponentShowcaseHeader(containerColor = contentColor)
        // Each preview below is called with no arguments and is laid out in this fixed order,
        // separated by the column's 14dp spacing.
        DesignTokenPreview()
        TypographyPreview()
        IconPreview()
        AppShellPreview()
        ButtonPreview()
        ChipPreview()
        AvatarPreview()
        CardAndListPreview()
        ListRowPreview()
        DataDisplayPreview()
        InputPreview()
        StatePreview()
        AuditPreview()
        BubblePreview()
        MiscPreview()
        ComponentSectionHeader(
            eyebrow = "Tabs / Filters",
            title = stringResource(R.string.hardcoded_cn_3188),
        )
        // From here on, each component starts from a fresh Modifier; the caller's modifier
        // applies only to the root column.
        BreathingDot(
            Modifier.padding(start=16.dp,top=12.dp)
        )
        // The button is 65dp wide and its dropdown is 132dp, so the menu is about twice the width
        // of its anchor. The chosen index comes back through onItemSelected and is stored in
        // selectionSelected, which survives recreation.
        SelectionButton(
            options = categoryOptions,
            selectedItem = selectionSelected,
            onItemSelected = { selectionSelected = it },
            placeholder = stringResource(R.string.hardcoded_cn_2198),
            modifier = Modifier
                .width(65.dp)
                .height(36.dp),
            containerColor = DalvovexColor.colors.surface2,
            contentColor = DalvovexColor.colors.text1,
            selectedContentColor = DalvovexColor.colors.brand500,
            dropdownWidth = 132.dp,
            menuTextColor = DalvovexColor.colors.text3,
            selectedItemColor = DalvovexColor.colors.brand500,
            iconSize = 18.dp,
            iconSpacing = 4.dp,
            iconTint = DalvovexColor.colors.brand500,
        )

        // The row has a fixed 49dp height but wraps its width to the two labels. Because it shares
        // selectedStartEndTab with StartEndTabs, a click in either component moves the highlight
        // in both.
        CapsuleTabRow(
            tabs = startEndTabs,
            selectedIndex = selectedStartEndTab,
            onTabClick = { selectedStartEndTab = it },
            modifier = Modifier
                .padding(top = 12.dp)
                .wrapContentWidth()
                .height(49.dp),
            containerColor = containerColor,
            containerRadius = 13.dp,
            fontSize = 13.sp,
            selectedTextColor = DalvovexColor.colors.brand500,
            unselectedTextColor = DalvovexColor.colors.text3,
            fontWeightMode = TabFontWeightMode.SelectedBold,
            indicatorHeight = 10.dp,
            indicatorColor = DalvovexColor.colors.surface2,
            contentPadding = PaddingValues(4.dp),
            tabPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
        )

        // No height is given, so this row's height follows its 5dp vertical tab padding plus the
        // 2dp content padding around the 11sp text.
        CapsuleTabRow(
            tabs = toastDemoTabs,
            selectedIndex = selectedDemoTab,
            onTabClick = { selectedDemoTab = it },
            modifier = Modifier
                .padding(top = 12.dp)
                .wrapContentWidth(),
            containerColor = containerColor,
            containerRadius = 8.dp,
            fontSize = 11.sp,
            selectedTextColor = DalvovexColor.colors.onBrand,
            unselectedTextColor = DalvovexColor.colors.text3,
            fontWeightMode = TabFontWeightMode.SelectedBold,
            indicatorHeight = 6.dp,
            indicatorColor = DalvovexColor.colors.brand500,
            contentPadding = PaddingValues(2.dp),
            tabPadding = PaddingValues(horizontal = 0.dp, vertical = 5.dp),
        )

        // Seven tabs share a fixed 300dp width. The selected tab grows from 11sp to 15sp, so the
        // label sizes change whenever selectedDemoTab changes.
        UnderlineTabRow(
            tabs = toastDemoTabs,
            selectedIndex = selectedDemoTab,
            onTabClick = { selectedDemoTab = it },
            modifier = Modifier
                .padding(top = 12.dp)
                .width(300.dp)
                .height(48.dp),
            containerColor = containerColor,
            dividerColor = DalvovexColor.colors.divider,
            dividerThickness = 0.5.dp,
            selectedFontSize = 15.sp,
            unselectedFontSize = 11.sp,
            selectedTextColor = DalvovexColor.colors.brand500,
            unselectedTextColor = DalvovexColor.colors.text3,
            fontWeightMode = TabFontWeightMode.SelectedBold,
            indicatorWidth = 20.dp,
            indicatorHeight = 3.dp,
            indicatorBottomPadding = 0.dp,
            indicatorColor = DalvovexColor.colors.brand500,
            tabPadding = PaddingValues(horizontal = 12.dp, vertical = 2.dp),
        )

        // This row shows the seven demo labels with pill colors on surface2. Because it writes
        // selectedDemoTab, a click here also moves the capsule and underline rows above.
        BackgroundTabRow(
            labels = toastDemoTabs,
            selectedIndex = selectedDemoTab,
            onTabSelected = { selectedDemoTab = it },
            modifier = Modifier
                .padding(top = 12.dp)
                .wrapContentWidth(),
            fontSize = 12.sp,
            selectedTextColor = DalvovexColor.colors.onBrand,
            unselectedTextColor = DalvovexColor.colors.text3,
            fontWeight = TabFontWeightMode.SelectedBold,
            indicatorColor = DalvovexColor.colors.brand500,
            indicatorCornerRadius = 999.dp,
            containerColor = DalvovexColor.colors.surface2,
            containerCornerRadius = 999.dp,
        )

        // This row shares selectedMarketRangeTab with MarketRangeTabs at the bottom.
        BackgroundTabRow(
            labels = marketRangeTabs,
            selectedIndex = selectedMarketRangeTab,
            onTabSelected = { selectedMarketRangeTab = it },
            modifier = Modifier
                .padding(top = 12.dp)
                .width(357.dp)
                .height(36.dp),
            fontSize = 12.sp,
            selectedTextColor = DalvovexColor.colors.onBrand,
            unselectedTextColor = DalvovexColor.colors.text3,
            fontWeight = TabFontWeightMode.SelectedBold,
            indicatorColor = DalvovexColor.colors.brand500,
            indicatorCornerRadius = 999.dp,
            containerColor = DalvovexColor.colors.surface2,
            containerCornerRadius = 999.dp,
        )

        // Same arguments as the demo-label BackgroundTabRow above. Both are bound to
        // selectedDemoTab, so the two always show the same tab.
        BackgroundTabRow(
            labels = toastDemoTabs,
            selectedIndex = selectedDemoTab,
            onTabSelected = { selectedDemoTab = it },
            modifier = Modifier
                .padding(top = 12.dp)
                .wrapContentWidth(),
            fontSize = 12.sp,
            selectedTextColor = DalvovexColor.colors.onBrand,
            unselectedTextColor = DalvovexColor.colors.text3,
            fontWeight = TabFontWeightMode.SelectedBold,
            indicatorColor = DalvovexColor.colors.brand500,
            indicatorCornerRadius = 999.dp,
            containerColor = DalvovexColor.colors.surface2,
            containerCornerRadius = 999.dp,
        )

        // All three filters share key "all" and differ only in name. MarketCategoryTabs gets an
        // Int index as selectedIndex, so selection is tracked by position, not by key.
        val categories_marketTab = listOf(
            InfCategoryFilter(
                key = "all",
                id = "all",
                value = "market",
                name = stringResource(R.string.hardcoded_cn_3034),
                selected = false
            ),InfCategoryFilter(
                key = "all",
                id = "all",
                value = "market",
                name = "L1",
                selected = false
            ),InfCategoryFilter(
                key = "all",
                id = "all",
                value = "market",
                name = "L2",
                selected = false
            )
        )
        // Plain remember keeps the index only for as long as this composition lives. Unlike the
        // rememberSaveable indices, it resets to 0, the first category name, after a configuration
        // change.
        var marketTab by remember { mutableStateOf<Int>(0) }
        // Only the names reach the tabs, giving a three-entry list that ends with "L1" and "L2".
        // The callback stores the clicked position, so valid values are 0 to 2.
        MarketCategoryTabs(
            modifier = Modifier.fillMaxWidth(),
            tabs = categories_marketTab.map { it.name },
            selectedIndex = marketTab,
            onTabsClick = { tabIndex ->
                marketTab = tabIndex
            }
        )

        // There is one count per start/end tab. Each badge finds its tab position with indexOf, so
        // equal counts would all resolve to the first matching position.
        val endCounts = listOf("22", "15")
        // The icon at position i is described by startEndTabs[i], found through indexOf. Every
        // icon position must therefore exist in startEndTabs, and a repeated id would take the
        // first match's label.
        val startIconIds = arrayOf(R.drawable.ic_tab_market, R.drawable.ic_tab_discover)
        // One tinted icon per start tab, described by the tab's label
        val startIcons = startIconIds.map { iconId ->
            @Composable { tint: Color ->
                Icon(
                    painter = painterResource(iconId),
                    contentDescription = startEndTabs[startIconIds.indexOf(iconId)],
                    modifier = Modifier.size(14.dp),
                    tint = tint
                )
            }
        }
        // Count badge per tab, highlighted while its tab is selected
        val endLabels = endCounts.map { count ->
            @Composable {
                // The lambda reads selectedStartEndTab when it composes, so the badge recolors on
                // every selection change. For example, "15" sits at index 1 and turns onBrand only
                // while selectedStartEndTab is 1; otherwise it uses text3.
                Text(
                    text = count,
                    modifier = Modifier
                        .wrapContentSize()
                        .background(
                            DalvovexColor.colors.glassBar,
                            RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                    color = if (selectedStartEndTab == endCounts.indexOf(count)) {
                        DalvovexColor.colors.onBrand
                    } else {
                        DalvovexColor.colors.text3
                    },
                    style=DalvovexTypography.number10,
                )
            }
        }
        // startIcons and endLabels are parallel to tabs, two entries each. The icon lambdas leave
        // the tint to the caller, while each badge picks its own color from selectedStartEndTab.
        StartEndTabs(
            modifier = Modifier.height(32.dp),
            tabs = startEndTabs,
            selectedIndex = selectedStartEndTab,
            onSelectedIndexChange = { selectedStartEndTab = it },
            startIcons = startIcons,
            endLabels = endLabels,
            disabled = false,
            )

        // This component receives the four marketRangeTabs labels and the shared index, so its
        // selection stays in step with the full-width BackgroundTabRow above it.
        MarketRangeTabs(
            modifier = Modifier.height(32.dp),
            tabs = marketRangeTabs,
            selectedIndex = selectedMarketRangeTab,
            onTabClick = { selectedMarketRangeTab = it },
        )
    }
}
