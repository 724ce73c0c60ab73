/*
 * Builds a StateViewConfig during composition from parameters that mirror the class one for one,
 * so callers override only the fields they need. The text defaults come from string resources and
 * the background from the theme, which is why the factory must be @Composable and cannot be called
 * outside composition.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

/**
 * [StateViewConfig] 的預設值。
 *
 * 文字：`loadingMessage`／`emptyMessage`／`defaultErrorMessage`／`retryText` 預設以
 * `stringResource(R.string...)` 解析。
 *
 * 圖像：預設 `emptyImageRes` 為 `R.mipmap.ic_optional_nodata`，其餘圖像預設為 null。
 *
 * 版位：預設 `Center`／`0.dp`。
 *
 * 背景色：預設為 `DalvovexColor.colors.bg1`。
 */
object StateViewConfigDefaults {
    /**
     * The emptyImageRes default differs from the null default on StateViewConfig itself. Configs
     * built here show the no-data image in StateConfigEmptyContent unless null is passed or an
     * emptyGraphic or emptyIcon takes priority. Each call builds a new object, since nothing is
     * remembered.
     */
    @Composable
    fun defaultConfig(
        loadingMessage: String = stringResource(R.string.loading),
        emptyMessage: String = stringResource(R.string.no_data),
        backgroundColor: Color = DalvovexColor.colors.bg1,
        defaultErrorMessage: String = stringResource(R.string.information_retry),
        retryText: String = stringResource(R.string.action_retry),
        emptyGraphic: (@Composable () -> Unit)? = null,
        errorGraphic: (@Composable () -> Unit)? = null,
        emptyIcon: ImageVector? = null,
        errorIcon: ImageVector? = null,
        emptyImageRes: Int? = R.mipmap.ic_optional_nodata,
        errorImageRes: Int? = null,
        verticalBias: StateViewVerticalBias = StateViewVerticalBias.Center,
        topPadding: Dp = 0.dp,
    ): StateViewConfig = StateViewConfig(
        loadingMessage = loadingMessage,
        emptyMessage = emptyMessage,
        backgroundColor = backgroundColor,
        defaultErrorMessage = defaultErrorMessage,
        retryText = retryText,
        emptyGraphic = emptyGraphic,
        errorGraphic = errorGraphic,
        emptyIcon = emptyIcon,
        errorIcon = errorIcon,
        emptyImageRes = emptyImageRes,
        errorImageRes = errorImageRes,
        verticalBias = verticalBias,
        topPadding = topPadding,
    )
}
