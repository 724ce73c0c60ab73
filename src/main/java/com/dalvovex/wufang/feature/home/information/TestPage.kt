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
    // The context is captured during composition so the click lambda below can resolve strings.
    val context = LocalContext.current
    // These seven labels drive four tab rows that all read and write selectedDemoTab, so picking a
    // tab in one row moves the selection in all of them. Any per-tab list passed with them
    // (indicatorColors, counts) is matched by index and has seven entries.
    val toastDemoTabs = listOf(
        stringResource(R.string.hardcoded_cn_3176),
        stringResource(R.string.hardcoded_cn_3177),
        stringResource(R.string.hardcoded_cn_3178),
        stringResource(R.string.hardcoded_cn_3179),
        stringResource(R.string.hardcoded_cn_3180),
        stringResource(R.string.hardcoded_cn_3181),
        stringResource(R.string.hardcoded_cn_3182)
    )
    // rememberSaveable keeps the selected index across configuration changes and process
    // recreation. It starts on the first tab.
    var selectedDemoTab by rememberSaveable { mutableIntStateOf(0) }
    // These are the first two demo labels. selectedStartEndTab drives both the capsule row and
    // StartEndTabs below, and it also picks which count badge is highlighted.
    val startEndTabs = listOf(stringResource(R.string.hardcoded_cn_3176),
        stringResource(R.string.hardcoded_cn_3177))
    var selectedStartEndTab by rememberSaveable { mutableIntStateOf(0) }
    val marketRangeTabs = listOf(stringResource(R.string.hardcoded_cn_3034),
        stringResource(R.string.hardcoded_cn_3183),
        stringResource(R.string.hardcoded_cn_2173),
        stringResource(R.string.hardcoded_cn_3184)
    )
    var selectedMarketRangeTab by rememberSaveable { mutableIntStateOf(0) }
    val categoryOptions = listOf(
        stringResource(R.string.hardcoded_cn_3034),
        stringResource(R.string.hardcoded_cn_3010),
        stringResource(R.string.hardcoded_cn_2069),
        stringResource(R.string.hardcoded_cn_3185),
    )
    // The index is nullable because SelectionButton takes an Int? index and writes one back
    // through onSelectedIndexChange. Starting at 0 shows the first option as chosen.
    var selectionSelected by rememberSaveable { mutableStateOf<Int?>(0) }

    // Padding comes after verticalScroll, so the insets scroll with the content. The background
    // comes before it, so the viewport is filled even when the content is short.
    Column(
        verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment
            .Start,
        modifier = Modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg)
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = screenHorizontalPadding,
                vertical = 16.dp,
            )
    ) {
        // Clip runs before background so the fill follows the 16dp corners, and the border reuses
        // the same shape so the two line up. Padding is last so it only insets the text.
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
            // onClick is not a composable context, so the toast text comes from context.getString
            // rather than stringResource. The remembered interaction source with a null indication
            // makes the text clickable without a ripple.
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
        // From here on, components chain onto the caller's modifier instead of a fresh Modifier,
        // so anything the caller passes in is applied to each of them as well.
        BreathingDot(
            modifier.padding(start=16.dp,top=12.dp)
        )
        SelectionButton(
            options = categoryOptions,
            selectedIndex = selectionSelected,
            onSelectedIndexChange = { selectionSelected = it },
            indicatorLabel = stringResource(R.string.hardcoded_cn_2198),
            modifier = modifier
                .width(65.dp)
                .height(36.dp),
            backgroundColor = DalvovexColor.colors.surface2,
            cornerRadius = 10.dp,
            borderColor = DalvovexColor.colors.border,
            borderWidth = 1.dp,
            expandedBorderColor = DalvovexColor.colors.brand500,
            expandedBorderWidth = 1.dp,
            menuBorderColor = DalvovexColor.colors.border,
            textColor = DalvovexColor.colors.text1,
            expandedTextColor = DalvovexColor.colors.brand500,
            menuWidth = 132.dp,
            animationDurationMillis = 160,
            menuTextColor = DalvovexColor.colors.text3,
            menuSelectedTextColor = DalvovexColor.colors.brand500,
            checkIconSize = 18.dp,
            checkIconSpacing = 4.dp,
            highlightSelectedItem = true,
            selectedItemBackgroundColor = DalvovexColor.colors.brand500.copy(alpha = 0.16f),
            showArrow = true,
            arrowColor = DalvovexColor.colors.brand500,
        )

        // Both capsule rows pass showIcons = false, so their icons lists are not meant to be drawn
        // here.
        CapsuleTabRow(
            tabs = startEndTabs,
            selectedIndex = selectedStartEndTab,
            onSelectedIndexChange = { selectedStartEndTab = it },
            modifier = modifier
                .padding(top = 12.dp)
                .wrapContentWidth()
                .height(49.dp),
            backgroundColor = containerColor,
            backgroundShape = 13.dp,
            backgroundBorderColor = DalvovexColor.colors.border,
            backgroundBorderWidth = 1.dp,
            fontSize = 13.sp,
            selectedTextColor = DalvovexColor.colors.brand500,
            unselectedTextColor = DalvovexColor.colors.text3,
            animateSelection = true,
            fontWeightMode = TabFontWeightMode.SelectedBold,
            indicatorShape = 10.dp,
            indicatorBackgroundColor = DalvovexColor.colors.surface2,
            backgroundShadowElevation = 2.dp,
            backgroundShadowColor = DalvovexColor.colors.brand500.copy(alpha = 0.3f),
            contentPadding = PaddingValues(4.dp),
            showIcons = false,
            icons = listOf(R.drawable.ic_tab_market, R.drawable.ic_tab_opportunity),
            iconSize = 16.dp,
            iconTextSpacing = 6.dp,
            imagePosition = CapsuleTabImagePosition.Left,
            tintIcons = true,
            itemPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
        )

        CapsuleTabRow(
            tabs = toastDemoTabs,
            selectedIndex = selectedDemoTab,
            onSelectedIndexChange = { selectedDemoTab = it },
            modifier = modifier
                .padding(top = 12.dp)
                .wrapContentWidth(),
            backgroundColor = containerColor,
            backgroundShape = 8.dp,
            backgroundBorderColor = DalvovexColor.colors.brand500,
            backgroundBorderWidth = 1.dp,
            fontSize = 11.sp,
            selectedTextColor = DalvovexColor.colors.onBrand,
            unselectedTextColor = DalvovexColor.colors.text3,
            animateSelection = true,
            fontWeightMode = TabFontWeightMode.SelectedBold,
            indicatorShape = 6.dp,
            indicatorBackgroundColor = DalvovexColor.colors.brand500,
            backgroundShadowElevation = 0.dp,
            backgroundShadowColor = Color.Black.copy(alpha = 0.18f),
            contentPadding = PaddingValues(2.dp),
            showIcons = false,
            icons = null,
            iconSize = 14.dp,
            iconTextSpacing = 4.dp,
            imagePosition = CapsuleTabImagePosition.Left,
            tintIcons = true,
            itemPadding = PaddingValues(horizontal = 0.dp, vertical = 5.dp),
        )

        UnderlineTabRow(
            tabs = toastDemoTabs,
            selectedIndex = selectedDemoTab,
            onSelectedIndexChange = { selectedDemoTab = it },
            modifier = modifier
                .padding(top = 12.dp)
                .width(300.dp)
                .height(48.dp),
            backgroundColor = containerColor,
            backgroundShape = 0.dp,
            dividerColor = DalvovexColor.colors.divider,
            dividerThickness = 0.5.dp,
            selectedFontSize = 15.sp,
            unselectedFontSize = 11.sp,
            selectedTextColor = DalvovexColor.colors.brand500,
            unselectedTextColor = DalvovexColor.colors.text3,
            animateSelection = true,
            fontWeightMode = TabFontWeightMode.SelectedBold,
            indicatorShape = 999.dp,
            indicatorWidth = 20.dp,
            indicatorHeight = 3.dp,
            indicatorBottomPadding = 0.dp,
            indicatorColor = DalvovexColor.colors.brand500,
            tabWidth = 65.dp,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 2.dp),
        )

        BackgroundTabRow(
            tabs = toastDemoTabs,
            selectedIndex = selectedDemoTab,
            onSelectedIndexChange = { selectedDemoTab = it },
            modifier = modifier
                .padding(top = 12.dp)
                .wrapContentWidth(),
            backgroundColor = containerColor,
            backgroundShape = 8.dp,
            backgroundBorderColor = DalvovexColor.colors.divider,
            backgroundBorderWidth = 0.dp,
            fontSize = 12.sp,
            selectedTextColor = DalvovexColor.colors.onBrand,
            unselectedTextColor = DalvovexColor.colors.text3,
            fontWeightMode = TabFontWeightMode.SelectedBold,
            indicatorShadowColor = DalvovexColor.colors.brand500,
            indicatorColors = listOf(
                DalvovexColor.colors.brand500,
                DalvovexColor.colors.brand500,
                DalvovexColor.colors.brand500.copy(alpha = 0.72f),
                DalvovexColor.colors.brand700.copy(alpha = 0.72f),
                DalvovexColor.colors.brand700,
                DalvovexColor.colors.brand500.copy(alpha = 0.72f),
                DalvovexColor.colors.brand700.copy(alpha = 0.72f),
            ),
            indicatorShape = 999.dp,
            itemBackgroundColor = DalvovexColor.colors.surface2,
            itemShape = 999.dp,
            itemBorderColor = DalvovexColor.colors.brand500,
            itemBorderWidth = 1.dp,
            itemUnselectedBorderColor = DalvovexColor.colors.border,
            itemUnselectedBorderWidth = 1.dp,
            itemHeight = 30.dp,
            contentHorizontalPadding = 12.dp,
            itemVerticalPadding = 4.dp,
        )

        // The four icons pair by index with the four market range labels. This row shares
        // selectedMarketRangeTab with MarketRangeTabs at the bottom.
        BackgroundTabRow(
            tabs = marketRangeTabs,
            selectedIndex = selectedMarketRangeTab,
            onSelectedIndexChange = { selectedMarketRangeTab = it },
            modifier = modifier
                .padding(top = 12.dp)
                .width(357.dp)
                .height(36.dp),
            backgroundColor = containerColor,
            backgroundShape = 8.dp,
            backgroundBorderColor = DalvovexColor.colors.divider,
            backgroundBorderWidth = 0.dp,
            fontSize = 12.sp,
            selectedTextColor = DalvovexColor.colors.onBrand,
            unselectedTextColor = DalvovexColor.colors.text3,
            fontWeightMode = TabFontWeightMode.SelectedBold,
            indicatorShadowColor = DalvovexColor.colors.brand500,
            indicatorShape = 999.dp,
            itemBackgroundColor = DalvovexColor.colors.surface2,
            itemShape = 999.dp,
            itemBorderColor = DalvovexColor.colors.brand500,
            itemBorderWidth = 1.dp,
            itemUnselectedBorderColor = DalvovexColor.colors.border,
            itemUnselectedBorderWidth = 1.dp,
            itemHeight = 8.dp,
            showIcons = true,
            icons = listOf(
                R.drawable.ic_tab_market,
                R.drawable.ic_tab_opportunity,
                R.drawable.ic_tab_market,
                R.drawable.ic_tab_opportunity,
            ),
            iconSize = 14.dp,
            iconTextSpacing = 4.dp,
            imagePosition = CapsuleTabImagePosition.Left,
            tintIcons = true,
            contentHorizontalPadding = 12.dp,
            itemVerticalPadding = 4.dp,
        )

        // counts has seven entries, one per demo tab by position, and two of them are null.
        BackgroundTabRow(
            tabs = toastDemoTabs,
            selectedIndex = selectedDemoTab,
            onSelectedIndexChange = { selectedDemoTab = it },
            modifier = modifier
                .padding(top = 12.dp)
                .wrapContentWidth(),
            backgroundColor = containerColor,
            backgroundShape = 8.dp,
            backgroundBorderColor = DalvovexColor.colors.divider,
            backgroundBorderWidth = 0.dp,
            fontSize = 12.sp,
            selectedTextColor = DalvovexColor.colors.onBrand,
            unselectedTextColor = DalvovexColor.colors.text3,
            fontWeightMode = TabFontWeightMode.SelectedBold,
            indicatorShadowColor = DalvovexColor.colors.brand500,
            indicatorColors = listOf(
                DalvovexColor.colors.brand500,
                DalvovexColor.colors.brand500,
                DalvovexColor.colors.brand500.copy(alpha = 0.72f),
                DalvovexColor.colors.brand700.copy(alpha = 0.72f),
                DalvovexColor.colors.brand700,
                DalvovexColor.colors.brand500.copy(alpha = 0.72f),
                DalvovexColor.colors.brand700.copy(alpha = 0.72f),
            ),
            indicatorShape = 999.dp,
            itemBackgroundColor = DalvovexColor.colors.surface2,
            itemShape = 999.dp,
            itemBorderColor = DalvovexColor.colors.brand500,
            itemBorderWidth = 1.dp,
            itemUnselectedBorderColor = DalvovexColor.colors.border,
            itemUnselectedBorderWidth = 1.dp,
            itemHeight = 30.dp,
            counts = listOf("12", null, "3", "99+", "8", null, "1"),
            countPosition = BackgroundTabCountPosition.Right,
            countBackgroundColor = DalvovexColor.colors.down,
            countBorderColor = Color.Transparent,
            countBorderWidth = 0.dp,
            countCornerRadius = 999.dp,
            countHorizontalPadding = 5.dp,
            countVerticalPadding = 1.dp,
            countTextSize = 9.sp,
            countTextColor = DalvovexColor.colors.onDanger,
            countGap = 4.dp,
            contentHorizontalPadding = 12.dp,
            itemVerticalPadding = 4.dp,
        )

        // All three filters share key "all" and differ only in label. MarketCateGoryTabs gets an
        // Int index as activeKey, so selection is tracked by position, not by key.
        val categories_marketTab = listOf(
            InfCategoryFilter(
                key = "all",
                group = "all",
                section = "market",
                label = stringResource(R.string.hardcoded_cn_3034),
                visible = true
            ),InfCategoryFilter(
                key = "all",
                group = "all",
                section = "market",
                label = "L1",
                visible = true
            ),InfCategoryFilter(
                key = "all",
                group = "all",
                section = "market",
                label = "L2",
                visible = true
            )
        )
        // Unlike the other selections this uses remember, not rememberSaveable, so the market tab
        // falls back to 0 when the activity is recreated.
        var marketTab by remember { mutableStateOf<Int>(0) }
        MarketCateGoryTabs(
            modifier = Modifier.fillMaxWidth(),
            categories = categories_marketTab,
            activeKey = marketTab,
            onSelect = { tabIndex ->
                marketTab = tabIndex
            }
        )

        // Each count pairs by index with a label in startEndTabs.
        val endCounts = listOf("22", "15")
        // indexOf returns the first matching id, so two equal ids would both take the first tab's
        // label. A third id would look up index 2, which startEndTabs does not have, and that
        // would throw.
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
                // endCounts.indexOf(count) finds a badge's tab by its text, so two equal counts
                // would both map to the first tab and highlight together. Reading
                // selectedStartEndTab here makes every badge recolour when the selection changes.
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
        // startIcons and endLabels are per-tab slots, built above in the same order as
        // startEndTabs.
        StartEndTabs(
            modifier = Modifier.height(32.dp),
            tabs = startEndTabs,
            selectedIndex = selectedStartEndTab,
            onSelectedIndexChange = { selectedStartEndTab = it },
            startIcons = startIcons,
            endLabels = endLabels,
            disabled = false,
            )

        // This shares selectedMarketRangeTab with the icon BackgroundTabRow above, so both show
        // the same range.
        MarketRangeTabs(
            modifier = Modifier.height(32.dp),
            tabs = marketRangeTabs,
            disabled = false,
            selectedIndex = selectedMarketRangeTab,
            onSelectedIndexChange = { selectedMarketRangeTab = it },
        )
    }
}
