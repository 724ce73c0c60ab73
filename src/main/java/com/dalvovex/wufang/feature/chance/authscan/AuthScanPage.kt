/*
 * Renders the authorization-scan screen as a stateless composable: everything shown is read from
 * AuthScanUiState, and every user action is passed up through a callback. A toolbar and a lazy
 * list (intro banner, chain picker and address input, recent scans) form the base layer. A
 * full-screen result overlay slides in whenever scanStatus leaves Idle, and a bottom-sheet chain
 * picker is composed while showChainSelector is true. Both the Search key and the scan button
 * clear focus, hide the keyboard and then call onScanAuth.
 */
package com.dalvovex.wufang.feature.chance.authscan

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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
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
import com.dalvovex.wufang.feature.chance.contractscan.ChainOption
import com.dalvovex.wufang.feature.chance.contractscan.ScanStatus
import com.dalvovex.wufang.feature.chance.contractscan.getColor
import com.dalvovex.wufang.feature.chance.contractscan.openPlatformSearch
import com.dalvovex.wufang.feature.component.DalvoVexSearchConditionDialogSheet
import com.dalvovex.wufang.feature.component.DalvoVexToolBar

/**
 * 授权扫描页
 */
@Composable
fun AuthScanPage(
    uiState: AuthScanUiState,
    onUpdateScanInput: (String) -> Unit,
    onShowChainSelector: (Boolean) -> Unit,
    onSelectChain: (ChainOption) -> Unit,
    onScanAuth: () -> Unit,
    onScanExample: (String) -> Unit,
    onCloseResult: () -> Unit,
    onFilterChanged: (com.dalvovex.wufang.feature.chance.authscan.AuthFilterLevel) -> Unit,
    onRevokeAuth: (String) -> Unit,
    onClearToast: () -> Unit,
) {
    // 键盘焦点管理，扫描触发后收键盘
    val focusManager = LocalFocusManager.current
    // Keyed on scanStatus, so it reruns on every status change. Any non-Idle status drops focus,
    // whichever callback caused the change, so no field keeps the keyboard open under the result
    // overlay.
    LaunchedEffect(uiState.scanStatus) {
        if (uiState.scanStatus != ScanStatus.Idle) {
            focusManager.clearFocus()
        }
    }
    // Children of this Box stack in order: the list, then the overlay, then the sheet. The overlay
    // also gets zIndex 10 so it draws above the list while sliding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(DalvovexColor.colors.bg)
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            DalvoVexToolBar()
            // The 24dp bottom content padding keeps the last row from sitting flush with the
            // screen edge when scrolled to the end.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 24.dp),
            ) {
                item { ToolHero() }
                item {
                    ScanInputSection(
                        scanInput = uiState.scanInput,
                        selectedChain = uiState.selectedChain,
                        onUpdateScanInput = onUpdateScanInput,
                        onShowChainSelector = { onShowChainSelector(true) },
                        onScanAuth = onScanAuth,
                    )
                }
                // This item slot always exists, but it composes nothing when recentScans is empty,
                // so no title is shown without history.
                item {
                    if (uiState.recentScans.isNotEmpty()) {
                        AuthRecentScansSection(
                            recentScans = uiState.recentScans,
                            onScanExample = onScanExample,
                        )
                    }
                }
            }
        }
        // 扫描结果全屏覆盖层
        AnimatedVisibility(
            visible = uiState.scanStatus != ScanStatus.Idle,
            modifier = Modifier
                .fillMaxSize()
                .zIndex(10f),
            enter = slideInHorizontally(animationSpec = tween(300)) { it },
            exit = slideOutHorizontally(animationSpec = tween(300)) { it },
        ) {
            // The enter and exit lambdas return the full width, so the overlay starts one
            // screen-width to the right and slides in over 300ms, then leaves the same way. The
            // whole uiState is forwarded so the result screen can read the status, the filter and
            // toast fields itself.
            AuthScanResultScreen(
                uiState = uiState,
                onClose = onCloseResult,
                onFilterChanged = onFilterChanged,
                onRevokeAuth = onRevokeAuth,
                onClearToast = onClearToast,
            )
            // 返回键关闭扫描结果
            BackHandler {
                // This handler lives inside the AnimatedVisibility content, so it is only in
                // composition while the overlay is. That includes the 300ms exit slide, during
                // which back still routes to onCloseResult.
                onCloseResult()
            }
        }
        // 链选择器底部弹窗
        if (uiState.showChainSelector) {
            // The sheet is composed only while showChainSelector is true. Dismissing it only
            // reports false, and the flag must change upstream for the sheet to leave.
            DalvoVexBottomSheetDialog(
                onDismiss = { onShowChainSelector(false) }
            ) {
                // 带搜索功能的链选择器弹窗
                val viewModel = hiltViewModel<SearchConditionViewModel>(key = "network")
                // 打开弹窗时加载网络列表
                LaunchedEffect(Unit) { openPlatformSearch(viewModel) }
                // currentValue passes the selected chain's id so the matching network is
                // highlighted. The list itself comes from the keyed SearchConditionViewModel,
                // which openPlatformSearch is started on once each time the sheet content enters
                // composition.
                DalvoVexSearchConditionDialogSheet(
                    title = stringResource(R.string.auth_scan_select_network),
                    searchPlaceholder = stringResource(R.string.auth_scan_search_network),
                    currentValue = uiState.selectedChain.id,
                    viewModel = viewModel,
                    onSelect = { network ->
                        if (network != null && network.key.isNotEmpty()) {
                            // The picked network is mapped into a ChainOption: key becomes id,
                            // letter becomes subName, iconText is left empty and the gradient is a
                            // fixed pair of blues. A network with a null or empty logo therefore
                            // shows a blank gradient circle in the input section.
                            onSelectChain(ChainOption(
                                id = network.key,
                                name = network.name,
                                subName = network.letter,
                                iconText = "",
                                bgGradient = listOf(Color(0xFF627EEA), Color(0xFF3D7BFF)),
                                logo = network.logo
                            ))
                        } else {
                            // A null network or one with an empty key is treated as a cancel. The
                            // sheet is hidden and selectedChain is left unchanged.
                            onShowChainSelector(false)
                        }
                    },
                    highlightColor = DalvovexColor.colors.down,
                )
            }
        }
    }
}
///////////////////////
//               //
//     基础组件    //
//                //
///////////////////////
/** 工具简介 */
@Composable
internal fun ToolHero() {
    // The theme's down color serves as the accent for the glow, the icon tile fill, its border and
    // the icon tint, each at its own alpha.
    val accent = DalvovexColor.colors.down
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    0.00f to DalvovexColor.colors.surface1,
                    0.75f to DalvovexColor.colors.bg,
                    1.00f to DalvovexColor.colors.bg,
                ),
            )
            // 右上角 accent 半透明辐射光晕
            .drawBehind {
                // glowSize is 220dp in pixels, so at density 3 it is 660px with a radius of 330px.
                val glowSize = 220.dp.toPx()
                // The circle centre sits at 110% of the width minus the radius. For example, width
                // 1080px gives 1080 + 108 − 330 = 858px.
                val cx = size.width + size.width * 0.1f - glowSize / 2  // -10% → 110%
                // Vertically the centre is 40% of the height above the top, plus the radius. For
                // example, height 300px gives −120 + 330 = 210px, so the upper part of the circle
                // extends above the box.
                val cy = -(size.height * 0.4f) + glowSize / 2           // -40% → 40%
                // The radial gradient shares the circle's centre and radius, fading from 18%
                // accent at the centre to fully transparent at the rim, so no hard edge shows.
                // Because drawBehind comes before padding, it uses the unpadded size.
                drawCircle(
                    brush = Brush.radialGradient(
                        colorStops = arrayOf(0f to accent.copy(alpha = 0.18f), 1f to Color.Transparent),
                        center = Offset(cx, cy),
                        radius = glowSize / 2,
                    ),
                    radius = glowSize / 2,
                    center = Offset(cx, cy),
                )
            }
            .padding(16.dp),
    ) {
        // The banner's vertical gradient holds bg from 75% to the bottom, so its lower edge blends
        // into the page background below.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 图标：带 accent 半透明 border + 浅背景的圆角方块
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(accent.copy(alpha = 0.14f))
                    .border(1.dp, accent.copy(alpha = 0.30f), RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = DalvovexIcons.Tools.authDetect,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = accent,
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                Text(
                    text = stringResource(R.string.chance_tools_auth_scan),
                    style = DalvovexTypography.cn20S,
                    color = DalvovexColor.colors.text1,
                )
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = stringResource(R.string.auth_scan_subtitle),
                    style = DalvovexTypography.mix12R,
                    color = DalvovexColor.colors.text3,
                )
            }
        }
    }
}

/**
 * 地址输入区
 */
@Composable
private fun ScanInputSection(
    scanInput: String,
    selectedChain: ChainOption,
    onUpdateScanInput: (String) -> Unit,
    onShowChainSelector: () -> Unit,
    onScanAuth: () -> Unit,
) {
    // The keyboard controller can be null when no text input service is present, hence the safe
    // calls wherever it is hidden.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
    ) {
        // 标题
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier
                    .size(width = 3.dp, height = 14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(DalvovexColor.colors.down),
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.chance_tools_auth_scan),
                style = DalvovexTypography.cn16S,
                color = DalvovexColor.colors.text1,
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(DalvovexColor.colors.surface1)
                .padding(12.dp),
        ) {
            // 链选择器（点击弹出底部弹窗）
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
                // The gradient always fills the 24dp circle. A non-empty logo is drawn over it,
                // otherwise iconText is shown in white.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(
                            Brush.linearGradient(colors = selectedChain.bgGradient),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // logo is nullable, so isNullOrEmpty treats both null and "" as no logo and
                    // falls back to the text.
                    if(! selectedChain.logo.isNullOrEmpty()) {
                        DalvoVexAsyncImage(
                            model = selectedChain.logo,
                            modifier = Modifier.fillMaxSize(),
                        )
                    } else {
                        Text(
                            text = selectedChain.iconText,
                            style = DalvovexTypography.en12S,
                            color = Color.White,
                        )
                    }
                }
                Spacer(Modifier.width(9.dp))
                // weight(1f) gives the name all remaining width, which keeps the caret icon pinned
                // to the row's end.
                Text(
                    text = selectedChain.name,
                    modifier = Modifier.weight(1f),
                    style = DalvovexTypography.en14M,
                    color = DalvovexColor.colors.text1,
                )
                Icon(
                    imageVector = AuthScanIcons.caretDownIcon,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = DalvovexColor.colors.text3,
                )
            }
            // BasicTextField below is fully controlled. Each keystroke goes to onUpdateScanInput,
            // and the text changes only when scanInput comes back changed.
            Spacer(Modifier.height(10.dp))
            // 地址输入框
            BasicTextField(
                value = scanInput,
                onValueChange = onUpdateScanInput,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(11.dp))
                    .background(DalvovexColor.colors.surface2)
                    .padding(horizontal = 12.dp),
                textStyle = DalvovexTypography.mix12R.copy(color = DalvovexColor.colors.text1),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        onScanAuth()
                    },
                ),
                cursorBrush = SolidColor(DalvovexColor.colors.down.copy(alpha = 0.5f)),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // The placeholder is shown only while the input is empty. innerTextField
                        // is composed after it in the same Box, so the cursor draws over the hint.
                        if (scanInput.isEmpty()) {
                            Text(
                                text = stringResource(R.string.chance_auth_scan_input_placeholder),
                                style = DalvovexTypography.mix12R,
                                color = DalvovexColor.colors.text3,
                            )
                        }
                        // innerTextField must be called exactly once in decorationBox, or the
                        // editable text and cursor are not shown.
                        innerTextField()
                    }
                },
            )
            Spacer(Modifier.height(12.dp))
            // 扫描授权按钮
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .clip(RoundedCornerShape(13.dp))
                    .background(DalvovexColor.colors.down)
                    .clickable {
                        // Same sequence as the IME Search action. onScanAuth takes no argument, so
                        // the value scanned is whatever state its owner holds, and no empty-input
                        // check happens here.
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        onScanAuth()
                    },
                contentAlignment = Alignment.Center,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = AuthScanIcons.scanBigIcon,
                        contentDescription = null,
                        modifier = Modifier.size(19.dp),
                        tint = Color.White,
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.chance_auth_scan_btn_scan),
                        style = DalvovexTypography.cn16M,
                        color = Color.White,
                    )
                }
            }
        }
    }
}

/**
 * 最近扫描区
 */
@Composable
private fun AuthRecentScansSection(
    recentScans: List<AuthRecentScanItem>,
    onScanExample: (String) -> Unit,
) {
    // The section is only composed by AuthScanPage when the list is non-empty, so the title never
    // appears without rows.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // 标题
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier
                    .size(width = 3.dp, height = 14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(DalvovexColor.colors.down),
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.chance_auth_scan_recent_scans),
                style = DalvovexTypography.cn16S,
                color = DalvovexColor.colors.text1,
            )
        }
        // 历史记录列表
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // This is a plain forEach inside a single lazy item, so every row is composed at once,
            // spaced 8dp apart. dotType.getColor() colours both the dot and the severity text, and
            // a tap sends the item's key, not its address.
            recentScans.forEach { item ->
                AuthScanHistoryItem(
                    name = item.name,
                    address = item.address,
                    dotColor = item.dotType.getColor(),
                    severityText = item.rightText,
                    severityColor = item.dotType.getColor(),
                    onClick = { onScanExample(item.key) },
                )
            }
        }
    }
}
