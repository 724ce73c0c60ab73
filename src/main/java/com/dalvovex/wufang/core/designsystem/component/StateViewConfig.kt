/*
 * Holds the styling for full-screen loading, error and empty states, and renders those states with
 * three composables. Each renderer maps a StateViewVerticalBias to a Box alignment through
 * getStateAlignment. It adds top padding only when the bias is TopWithPadding, fills the available
 * space with the background color, and then places its content. The error and empty renderers take
 * their graphic from the config: a custom composable first, then a vector icon, then an image
 * resource, shown above the text. The error renderer also adds a tappable retry label. Config
 * values act as defaults for the explicit background, bias and padding parameters, and callers may
 * override them.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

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

/**
 * All three results center horizontally. The when is an expression over the enum, so adding a new
 * StateViewVerticalBias value will not compile until it gets a branch here. For GoldenThird,
 * BiasAlignment places the content at half the free space times (1 + bias). For example, with
 * 900px of free vertical space (container height minus content height), the offset is 450 × 0.667
 * ≈ 300px from the top.
 */
fun getStateAlignment(verticalBias: StateViewVerticalBias): Alignment = when (verticalBias) {
    StateViewVerticalBias.Center -> Alignment.Center
    // Centered horizontally, placed about a third of the way down
    StateViewVerticalBias.GoldenThird -> BiasAlignment(horizontalBias = 0f, verticalBias = -0.333f)
    StateViewVerticalBias.TopWithPadding -> Alignment.TopCenter
}

/**
 * Takes no StateViewConfig; it has its own defaults, and its bg1 background matches the default
 * config's background. loadingMessage is passed to FirstLoadingContent only as its content
 * description argument.
 */
@Composable
fun StateConfigLoadingContent(
    loadingMessage: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = DalvovexColor.colors.bg1,
    verticalBias: StateViewVerticalBias = StateViewVerticalBias.Center,
    topPadding: Dp = 0.dp,
) {
    val alignment = getStateAlignment(verticalBias)
    // Top padding takes effect only for TopWithPadding. With Center or GoldenThird, a topPadding
    // of 24.dp is silently ignored.
    val contentModifier = if (verticalBias == StateViewVerticalBias.TopWithPadding) {
        Modifier.padding(top = topPadding)
    } else {
        Modifier
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = alignment,
    ) {
        // The transparent background keeps the outer Box's backgroundColor as the only fill behind
        // the loading content.
        FirstLoadingContent(
            contentModifier = contentModifier,
            backgroundColor = Color.Transparent,
            contentDescription = loadingMessage,
        )
    }
}

/**
 * The caller supplies errorText directly; this function never reads config.defaultErrorMessage.
 * backgroundColor, verticalBias and topPadding default from config, which works because Kotlin
 * default expressions may refer to earlier parameters, so config must stay declared before them.
 */
@Composable
fun StateConfigErrorContent(
    errorText: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    config: StateViewConfig = StateViewConfigDefaults.defaultConfig(),
    backgroundColor: Color = config.backgroundColor,
    verticalBias: StateViewVerticalBias = config.verticalBias,
    topPadding: Dp = config.topPadding,
) {
    val alignment = getStateAlignment(verticalBias)
    val contentModifier = if (verticalBias == StateViewVerticalBias.TopWithPadding) {
        Modifier.padding(top = topPadding)
    } else {
        Modifier
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = alignment,
    ) {
        // The column spans the full width inside 32dp padding on every side and centers its
        // children horizontally.
        Column(
            modifier = contentModifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only the first non-null source is drawn, so errorGraphic beats errorIcon and
            // errorIcon beats errorImageRes. A config with both errorIcon and errorImageRes shows
            // just the 72dp icon. If none is set, no graphic or spacer is emitted and the text
            // comes first.
            when {
                config.errorGraphic != null -> {
                    config.errorGraphic.invoke()
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
                }
                config.errorIcon != null -> {
                    Icon(
                        imageVector = config.errorIcon,
                        contentDescription = null,
                        modifier = Modifier.size(72.dp),
                        tint = DalvovexColor.colors.text3,
                    )
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
                }
                config.errorImageRes != null -> {
                    // The image is fitted inside a fixed 209×175dp box; ContentScale.Fit keeps its
                    // aspect ratio, so it may not fill both sides.
                    Image(
                        painter = painterResource(id = config.errorImageRes),
                        contentDescription = null,
                        modifier = Modifier.size(width = 209.dp, height = 175.dp),
                        contentScale = ContentScale.Fit,
                    )
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
                }
            }
            Text(
                text = errorText,
                color = DalvovexColor.colors.text3,
                textAlign = TextAlign.Center,
                style = DalvovexTypography.mix14R,
            )
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
            // The 999dp corner radius is clamped to half the label's height, so the label is drawn
            // as a pill. Because padding comes after clickable, the 24/10dp padding is part of the
            // tap area. indication = null removes any press feedback.
            Text(
                text = config.retryText,
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onRetry,
                    )
                    .padding(horizontal = 24.dp, vertical = 10.dp),
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.mix14M,
            )
        }
    }
}

/**
 * Unlike the error renderer, this one requires config and has no retry action. It reads
 * emptyMessage and the empty* graphics only.
 */
@Composable
fun StateConfigEmptyContent(
    config: StateViewConfig,
    modifier: Modifier = Modifier,
    backgroundColor: Color = config.backgroundColor,
    verticalBias: StateViewVerticalBias = config.verticalBias,
    topPadding: Dp = config.topPadding,
) {
    val alignment = getStateAlignment(verticalBias)
    val contentModifier = if (verticalBias == StateViewVerticalBias.TopWithPadding) {
        Modifier.padding(top = topPadding)
    } else {
        Modifier
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = alignment,
    ) {
        Column(
            modifier = contentModifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The same priority applies: emptyGraphic, then emptyIcon, then emptyImageRes. A
            // default config sets emptyImageRes, so it shows that image unless a graphic or icon
            // is given.
            when {
                config.emptyGraphic != null -> {
                    config.emptyGraphic.invoke()
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
                }
                config.emptyIcon != null -> {
                    Icon(
                        imageVector = config.emptyIcon,
                        contentDescription = null,
                        modifier = Modifier.size(72.dp),
                        tint = DalvovexColor.colors.text3,
                    )
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
                }
                config.emptyImageRes != null -> {
                    Image(
                        painter = painterResource(id = config.emptyImageRes),
                        contentDescription = null,
                        modifier = Modifier.size(width = 209.dp, height = 175.dp),
                        contentScale = ContentScale.Fit,
                    )
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
                }
            }
            // The message comes from config, whereas the error renderer takes its text as a
            // parameter.
            Text(
                text = config.emptyMessage,
                color = DalvovexColor.colors.text3,
                textAlign = TextAlign.Center,
                style = DalvovexTypography.mix14R,
            )
        }
    }
}
