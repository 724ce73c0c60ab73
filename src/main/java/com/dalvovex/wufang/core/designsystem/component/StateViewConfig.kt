package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * [StateView] 的狀態樣式設定。
 *
 * 圖像：`emptyGraphic`／`errorGraphic` 為自訂 composable；另可設定對應的 `emptyIcon`／`errorIcon`
 * （ImageVector）與 `emptyImageRes`／`errorImageRes`（圖片資源）。
 *
 * [verticalBias] 控制狀態圖+文字垂直落點（[StateViewVerticalBias]），[topPadding] 為頂端留距。
 */
data class StateViewConfig(
    val loadingMessage: String,
    val emptyMessage: String,
    val backgroundColor: Color,
    val defaultErrorMessage: String,
    val retryText: String,
    val emptyGraphic: (@Composable () -> Unit)? = null,
    val errorGraphic: (@Composable () -> Unit)? = null,
    val emptyIcon: ImageVector? = null,
    val errorIcon: ImageVector? = null,
    /** 空狀態圖片資源。 */
    val emptyImageRes: Int? = null,
    /** 錯誤狀態圖片資源。 */
    val errorImageRes: Int? = null,
    /** 狀態圖+文字垂直落點；預設 `Center`。 */
    val verticalBias: StateViewVerticalBias = StateViewVerticalBias.Center,
    /** 頂端留距。 */
    val topPadding: Dp = 0.dp,
)
