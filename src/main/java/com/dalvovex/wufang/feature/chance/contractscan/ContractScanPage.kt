/*
 * Draws the contract-scan screen from a ContractScanUiState it does not change itself. Every user
 * action goes out through a callback, so the caller owns all state changes. A main column is
 * always composed: a fixed toolbar above a scrolling list with the hero header, the chain, input
 * and scan block, and the recent scans. A full-screen result overlay slides over it whenever
 * scanStatus is not Idle. When showChainSelector is true, a bottom sheet turns the picked search
 * option into a ChainOption and sends it up through onSelectChain.
 */
package com.dalvovex.wufang.feature.chance.contractscan

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.chance.SearchConditionViewModel
import com.dalvovex.wufang.feature.component.DalvoVexSearchConditionDialogSheet
import com.dalvovex.wufang.feature.component.DalvoVexToolBar

/**
 * Stateless entry point for the screen. onShowChainSelector receives true from the chain row, and
 * false when the sheet is dismissed or a pick has no key. onScanExample receives the key of a
 * tapped recent scan.
 */
@Composable
fun ContractScanPage(
    uiState: ContractScanUiState,
    onUpdateScanInput: (String) -> Unit,
    onShowChainSelector: (Boolean) -> Unit,
    onSelectChain: (ChainOption) -> Unit,
    onScanContract: () -> Unit,
    onScanExample: (String) -> Unit,
    onCloseResult: () -> Unit,
) {
    // Read during composition so that the LaunchedEffect below can clear focus outside the input
    // section.
    val focusManager = LocalFocusManager.current

    // 扫描状态变化时自动失焦以隐藏键盘
    LaunchedEffect(uiState.scanStatus) {
        // The effect restarts only when scanStatus changes. When the status is Idle, whether at
        // first composition or on return from the result screen, this check skips it, so closing
        // the result does nothing to focus.
        if (uiState.scanStatus != ScanStatus.Idle) {
            focusManager.clearFocus()
        }
    }

    // ── 扫描结果屏 VS 主页面 — 两者用动画切换 ──
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg)
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // ── 主页面内容（常驻，被 overlay 遮挡）──
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Sits outside the LazyColumn, so the toolbar stays fixed while the hero and sections
            // below it scroll.
            DalvoVexToolBar()

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 24.dp),
            ) {
                // The hero is a list item, so it scrolls away with the content rather than staying
                // pinned.
                item { ToolHero() }

                item {
                    // The wrapper always passes true, so the chain row can only open the selector;
                    // closing goes through the sheet's dismiss or empty-selection paths.
                    ScanInputSection(
                        scanInput = uiState.scanInput,
                        selectedChain = uiState.selectedChain,
                        onUpdateScanInput = onUpdateScanInput,
                        onShowChainSelector = { onShowChainSelector(true) },
                        onScanContract = onScanContract,
                        onScanExample = onScanExample,
                    )
                }

                item {
                    // The item slot is added in every case and only its content is skipped, so
                    // with no recent scans the list still has three items and the last one draws
                    // nothing.
                    if (uiState.recentScans.isNotEmpty()) {
                        RecentScansSection(
                            recentScans = uiState.recentScans,
                            onScanExample = onScanExample,
                        )
                    }
                }
            }
        }

        // ── 扫描结果屏（覆盖层，非空闲状态时从右侧滑入）──
        AnimatedVisibility(
            visible = uiState.scanStatus != ScanStatus.Idle,
            modifier = Modifier
                .fillMaxSize()
                .zIndex(10f),
            enter = slideInHorizontally(
                animationSpec = tween(300),
                initialOffsetX = { fullWidth -> fullWidth },
            ),
            exit = slideOutHorizontally(
                animationSpec = tween(300),
                targetOffsetX = { fullWidth -> fullWidth },
            ),
        ) {
            // The overlay slides in and out by one full width from the right over 300 ms. zIndex
            // 10 draws it above the main column, which stays composed underneath, so its list
            // scroll state is kept while a result is shown.
            ContractScanResultScreen(
                uiState = uiState,
                onClose = onCloseResult,
            )
            // Declared inside the AnimatedVisibility content, so back is intercepted only while
            // the overlay is composed, including during its exit slide. Back and the result
            // screen's close both end in onCloseResult.
            BackHandler {
                onCloseResult()
            }
        }

        // Chain selector dialog
        if (uiState.showChainSelector) {
            // Dismissing the sheet reports false; the sheet is drawn only while showChainSelector
            // is true.
            DalvoVexBottomSheetDialog(onDismiss = { onShowChainSelector(false) }) {
                // The "network" key gives this sheet its own SearchConditionViewModel instance
                // within the current ViewModelStoreOwner, apart from instances requested under
                // other keys.
                val viewModel = hiltViewModel<SearchConditionViewModel>(key = "network")
                // Keyed on Unit, so openPlatformSearch runs once each time the sheet enters
                // composition. Because the sheet leaves composition when showChainSelector turns
                // false, reopening it runs this again; recompositions do not.
                LaunchedEffect(Unit) { openPlatformSearch(viewModel) }
                // currentValue is selectedChain.id, and a pick below writes the option's key into
                // id. The value passed here is therefore in the same key space as the options the
                // sheet returns.
                DalvoVexSearchConditionDialogSheet(
                    title = stringResource(R.string.hardcoded_cn_2121),
                    searchPlaceholder = stringResource(R.string.hardcoded_cn_3072),
                    currentValue = uiState.selectedChain.id,
                    viewModel = viewModel,
                    onSelect = { chainOption ->
                        if (chainOption != null && chainOption.key.isNotEmpty()) {
                            // Maps the option to a ChainOption: key to id, letter to subName, and
                            // name and logo unchanged. iconText is always empty and bgGradient is
                            // fixed, so a chain with no logo shows only the gradient circle in the
                            // chain row. This branch does not itself call
                            // onShowChainSelector(false).
                            onSelectChain(
                                ChainOption(
                                    id = chainOption.key,
                                    name = chainOption.name,
                                    subName = chainOption.letter,
                                    iconText = "",
                                    bgGradient = listOf(Color(0xFF627EEA), Color(0xFF3D7BFF)),
                                    logo = chainOption.logo,
                                ),
                            )
                        } else {
                            // Reached for a null option or an empty key. The sheet is closed and
                            // selectedChain is left as it was.
                            onShowChainSelector(false)
                        }
                    },
                    showReset = false,
                    highlightColor = DalvovexColor.colors.down,
                )
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════════
// Main Page
// ═══════════════════════════════════════════════════════════════

@Composable
internal fun ToolHero() {
    // One accent color drives the corner glow, the icon tile's fill, border and tint, so all three
    // change together.
    val accentColor = DalvovexColor.colors.down
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    0f to DalvovexColor.colors.surface1,
                    0.75f to DalvovexColor.colors.bg,
                    1f to DalvovexColor.colors.bg,
                ),
            )
            .drawBehind {
                // drawBehind comes before padding, so size covers the whole hero including its 16
                // dp padding. For a hero 200 px tall where 110 dp is 275 px, the center Y is -80 +
                // 275 = 195 px, and for a width of 1000 px the center X is 1100 - 275 = 825 px.
                val circleCenterY = -(size.height * 0.4f) + 110.dp.toPx()
                // The gradient's center and radius equal the circle's, so alpha falls from 0.18 at
                // the center to fully transparent exactly at the rim, with no hard edge.
                drawCircle(
                    brush = Brush.radialGradient(
                        colorStops = arrayOf(
                            0f to accentColor.copy(alpha = 0.18f),
                            1f to Color.Transparent,
                        ),
                        center = Offset(
                            size.width + size.width * 0.1f - 110.dp.toPx(),
                            circleCenterY,
                        ),
                        radius = 110.dp.toPx(),
                    ),
                    radius = 110.dp.toPx(),
                    center = Offset(
                        size.width + size.width * 0.1f - 110.dp.toPx(),
                        circleCenterY,
                    ),
                )
            }
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Clip and border use the same 14 dp rounded shape, so the border follows the clipped
            // corners of the 48 dp tile.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(accentColor.copy(alpha = 0.14f))
                    .border(
                        width = 1.dp,
                        color = accentColor.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(14.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // A null contentDescription leaves the icon out of accessibility; the title next
                // to it carries the meaning.
                androidx.compose.material3.Icon(
                    imageVector = DalvovexIcons.Tools.contractScan,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = accentColor,
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                androidx.compose.material3.Text(
                    text = stringResource(R.string.chance_tools_contract_scan),
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.cn20S,
                )
                Spacer(modifier = Modifier.height(3.dp))
                androidx.compose.material3.Text(
                    text = stringResource(R.string.contract_scan_subtitle),
                    color = DalvovexColor.colors.text3,
                    style = DalvovexTypography.mix12R,
                )
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════════
// Scan Input
// ═══════════════════════════════════════════════════════════════

@Composable
private fun ScanInputSection(
    scanInput: String,
    selectedChain: ChainOption,
    onUpdateScanInput: (String) -> Unit,
    onShowChainSelector: () -> Unit,
    onScanContract: () -> Unit,
    onScanExample: (String) -> Unit,
) {
    // This can be null when no software keyboard controller is available, which is why both scan
    // triggers call hide() through ?.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    ) {
        // Section header of a 3×14 dp accent bar and a title. RecentScansSection repeats the same
        // pattern so both headers line up.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(width = 3.dp, height = 14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(DalvovexColor.colors.down),
            )
            Spacer(modifier = Modifier.width(8.dp))
            androidx.compose.material3.Text(
                text = stringResource(R.string.chance_tools_contract_scan),
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.cn16S,
            )
        }

        // ── 链选择 + 输入 + 扫描按钮 ──
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(DalvovexColor.colors.surface1)
                .padding(12.dp),
        ) {
            // 链选择
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(11.dp))
                    .background(DalvovexColor.colors.surface2)
                    .clickable(onClick = onShowChainSelector)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 链图标
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(
                            Brush.linearGradient(colors = selectedChain.bgGradient),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // isNullOrEmpty treats a null logo and an empty logo the same way; both fall
                    // back to iconText on the gradient circle.
                    if (!selectedChain.logo.isNullOrEmpty()) {
                        // The image fills the 24 dp box and is clipped by its CircleShape, sitting
                        // over the gradient background.
                        DalvoVexAsyncImage(
                            model = selectedChain.logo,
                            modifier = Modifier.fillMaxSize(),
                        )
                    } else {
                        androidx.compose.material3.Text(
                            text = selectedChain.iconText,
                            color = Color.White,
                            style = DalvovexTypography.en12S,
                        )
                    }
                }
                Spacer(modifier = Modifier.width(9.dp))
                // weight(1f) gives the name all remaining width, which pushes the arrow icon to
                // the far end of the row.
                androidx.compose.material3.Text(
                    text = selectedChain.name,
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.en14M,
                    modifier = Modifier.weight(1f),
                )
                androidx.compose.material3.Icon(
                    imageVector = ContractScanIcons.arrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = DalvovexColor.colors.text3,
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

            // 输入框
            BasicTextField(
                value = scanInput,
                onValueChange = onUpdateScanInput,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(11.dp))
                    .background(DalvovexColor.colors.surface2)
                    .padding(horizontal = 12.dp),
                textStyle = DalvovexTypography.mix12R.copy(
                    color = DalvovexColor.colors.text1,
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        onScanContract()
                    },
                ),
                cursorBrush = SolidColor(DalvovexColor.colors.down.copy(alpha = 0.5f)),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // The placeholder is drawn only while scanInput is empty. It sits in the
                        // same Box beneath innerTextField, so the cursor shows on top of it.
                        if (scanInput.isEmpty()) {
                            androidx.compose.material3.Text(
                                text = stringResource(R.string.chance_contract_scan_input_placeholder),
                                color = DalvovexColor.colors.text3,
                                style = DalvovexTypography.mix12R,
                            )
                        }
                        // BasicTextField's decorationBox must call innerTextField, or the editable
                        // text would not be shown.
                        innerTextField()
                    }
                },
            )

            Spacer(modifier = Modifier.height(12.dp))

            // 扫描按钮
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .clip(RoundedCornerShape(13.dp))
                    .background(DalvovexColor.colors.down)
                    .clickable {
                        // Same order as the IME Search action: clear focus, hide the keyboard,
                        // then scan. Both entry points therefore leave the screen in the same
                        // state. Nothing here checks scanInput, so an empty input also reaches
                        // onScanContract.
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        onScanContract()
                    },
                contentAlignment = Alignment.Center,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    androidx.compose.material3.Icon(
                        imageVector = ContractScanIcons.scanBigIcon,
                        contentDescription = null,
                        modifier = Modifier.size(19.dp),
                        tint = Color.White,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    androidx.compose.material3.Text(
                        text = stringResource(R.string.chance_contract_scan_btn_scan),
                        color = Color.White,
                        style = DalvovexTypography.cn16M,
                    )
                }
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════════
// Recent Scans
// ═══════════════════════════════════════════════════════════════

@Composable
private fun RecentScansSection(
    recentScans: List<RecentScanItem>,
    onScanExample: (String) -> Unit,
) {
    // Horizontal padding matches the input section's 16 dp; the extra vertical 12 dp separates
    // this block from the input card above.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(width = 3.dp, height = 14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(DalvovexColor.colors.down),
            )
            Spacer(modifier = Modifier.width(8.dp))
            androidx.compose.material3.Text(
                text = stringResource(R.string.chance_contract_scan_recent_scans),
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.cn16S,
            )
        }
        // spacedBy adds 8 dp only between entries, not before the first or after the last.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A plain forEach inside one LazyColumn item, so every recent scan is composed at once
            // rather than lazily. getColor(item.dotType) is called for both the name and the risk
            // label, so the two always share a color. A tap sends item.key, not item.address, to
            // onScanExample.
            recentScans.forEach { item ->
                ContractScanHistoryItem(
                    name = item.name,
                    nameColor = getColor(
                        item.dotType,
                    ),
                    riskLabel = item.rightText,
                    riskColor = getColor(item.dotType),
                    address = item.address,
                    onClick = { onScanExample(item.key) },
                )
            }
        }
    }
}
