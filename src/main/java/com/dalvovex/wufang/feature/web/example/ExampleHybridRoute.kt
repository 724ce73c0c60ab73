/*
 * Hosts an H5 page inside a Compose screen by passing the view model to HybridWebPage and
 * supplying its own top bar and bottom action bar, both built from the page data the view model
 * exposes, which is null until loaded. Two effects start on first composition and run side by
 * side: one asks the view model to set up the page, the other turns its navigation requests into
 * route changes or a back action. The bottom buttons only post action messages to the page, so the
 * H5 side decides what share and favorite do.
 */
package com.dalvovex.wufang.feature.web.example

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.feature.web.base.HybridWebPage
import com.dalvovex.wufang.feature.web.base.NavigationRequest

/**
 * 示例 H5 页面路由
 */
@Composable
fun ExampleHybridRoute(
    onBack: () -> Unit,
    viewModel: ExampleHybridViewModel = hiltViewModel(),
) {
    // Read during composition so the navigation effect below can push routes onto the host
    // navigation graph.
    val navController = LocalNavController.current
    val colors = DalvovexColor.colors
    
    // 初始化 H5 页面
    LaunchedEffect(Unit) {
        // Keyed on Unit, so recomposition never repeats the setup; it runs again only if this
        // route leaves and re-enters composition.
        viewModel.initHybridPage()
    }
    
    // 监听导航请求
    LaunchedEffect(Unit) {
        // Collecting suspends for as long as the screen stays composed, so it lives in its own
        // effect and runs alongside the setup effect; requests are handled one at a time in the
        // order they arrive.
        viewModel.navigation.collect { request ->
            when (request) {
                is NavigationRequest.Navigate -> {
                    navController.navigate(request.route)
                }
                is NavigationRequest.NavigateBack -> {
                    // Back requests go through the caller's onBack rather than the nav controller,
                    // so a request from the page and a tap on the toolbar arrow leave the screen
                    // the same way.
                    onBack()
                }
            }
        }
    }
    
    HybridWebPage(
        viewModel = viewModel,
        
        // 自定义顶部栏
        topContent = { data ->
            Column {
                // 顶部返回栏
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .padding(start = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                            tint = colors.tx5,
                        )
                    }
                    // While data is null the title falls back to the shared loading text;
                    // weight(1f) gives it the row width left after the arrow, so a long title
                    // stays on one line and ends in an ellipsis.
                    Text(
                        text = data?.title ?: stringResource(R.string.hardcoded_common_loading_ellipsis),
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 8.dp),
                        color = colors.tx5,
                        style = DalvovexTypography.cn16R,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // 自定义子标题
                data?.subtitle?.let { subTitle ->
                    Text(
                        text = subTitle,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                        color = colors.tx8,
                        style = DalvovexTypography.mix12R,
                    )
                }
            }
        },
        
        // 自定义底部栏（示例：分享和收藏按钮）
        bottomContent = { data ->
            if (data != null) {
                // The whole bar is skipped while data is null, so the share and favorite buttons
                // appear only after page data is present.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = colors.bg2,
                    shadowElevation = 4.dp,
                ) {
                    // SpaceEvenly splits the free width into equal gaps before, between and after
                    // the two chips.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // 分享按钮
                        ActionChip(
                            text = stringResource(R.string.hardcoded_common_share),
                            onClick = {
                                viewModel.sendMessageToH5(mapOf("action" to "share"))
                            }
                        )
                        
                        // 收藏按钮
                        ActionChip(
                            text = stringResource(R.string.hardcoded_common_favorite),
                            onClick = {
                                viewModel.sendMessageToH5(mapOf("action" to "favorite"))
                            }
                        )
                    }
                }
            }
        },
    )
}

/**
 * 操作芯片按钮
 */
@Composable
private fun ActionChip(
    text: String,
    onClick: () -> Unit,
) {
    // Colors are read in this composable's own scope, since it receives only text and a click
    // handler.
    val colors = DalvovexColor.colors
    
    // Modifier order matters here: clip comes before background so the fill gets rounded corners,
    // and clickable comes before padding so the padded area is part of the tap target. A null
    // indication removes the press ripple, and the remembered interaction source keeps one
    // instance across recompositions.
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(colors.btn3)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = 24.dp, vertical = 10.dp),
        color = colors.tx1,
        style = DalvovexTypography.mix14M,
    )
}
