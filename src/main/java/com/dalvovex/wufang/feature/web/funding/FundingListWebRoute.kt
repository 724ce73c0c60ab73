/*
 * Shows a screen with a fixed native header (back button and a one-line title) above a hybrid web
 * page driven by FundingListWebModel. FundingListWebRoute draws the header and hands the optional
 * category and the back callback to FundingWebRoute. FundingWebRoute stores the category on the
 * model before starting the page load, then turns the model's navigation requests into
 * nav-controller moves or the back callback. The icons are vector paths built once and cached with
 * remember.
 */
package com.dalvovex.wufang.feature.web.funding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.feature.web.base.HybridWebPage
import com.dalvovex.wufang.feature.web.base.NavigationRequest

/**
 * 融资列表 H5 页面的路由入口。
 *
 * 这里保留原生标题栏，同时把主体内容交给 H5 负责渲染。
 */
@Composable
fun FundingListWebRoute(
    onBack: () -> Unit,
    category: String? = null,
) {
    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(start = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same onBack callback is also passed down as onBackClick, so a web-side
            // NavigateBack and a tap here leave the screen the same way.
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = rememberArrowBackIcon(),
                    contentDescription = null,
                    tint = colors.tx5
                )
            }
            // weight(1f) gives the title all row width left after the icon button, and
            // single-line, no-wrap and ellipsis cut a long title at the end.
            Text(
                text = stringResource(R.string.hardcoded_cn_2463),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                style = DalvovexTypography.cn16R,
                color = colors.tx5,
                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                maxLines = 1,
                softWrap = false,
            )
        }

        // H5 路由入口
        FundingWebRoute(
            category = category,
            onBackClick = onBack,
        )
    }
}

/**
 * 通过 HybridWebViewModel 承载 H5 列表页。
 */
@Composable
fun FundingWebRoute(
    category: String? = null,
    onBackClick: () -> Unit,
    viewModel: FundingListWebModel = hiltViewModel(),
) {
    val navController = LocalNavController.current

    // 传入分类时预设初始分类
    if (category != null) {
        // This assignment runs during composition, before any LaunchedEffect body, so
        // initHybridPage below already sees the category; it repeats on each recomposition while
        // category is non-null.
        viewModel.initialCategory = category
    }
    // 初始化 H5 页面加载
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once when the route enters composition and does not rerun on
        // recomposition.
        viewModel.initHybridPage()
    }

    // 监听导航请求
    LaunchedEffect(Unit) {
        // The collector stays active while the route is in composition and is cancelled when it
        // leaves.
        viewModel.navigation.collect { request ->
            when (request) {
                is NavigationRequest.Navigate -> navController.navigate(request.route)
                is NavigationRequest.NavigateBack -> onBackClick()
            }
        }
    }

    // An empty loadingContent lambda means this route adds nothing of its own to that slot.
    HybridWebPage(
        viewModel,
        loadingContent = {},
    )
}

@androidx.compose.runtime.Composable
private fun rememberArrowBackIcon(): ImageVector = remember {
    // The viewport matches the 24dp default size, so one path unit maps to one dp.
    ImageVector.Builder(
        name = "ArrowBack",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        addPath(
            pathData = PathBuilder().apply {
                // A filled triangle pointing left, with its tip at (9,12) and its base from (15,6)
                // to (15,18); the black fill is replaced at draw time by the Icon tint.
                moveTo(15f, 6f)
                lineTo(9f, 12f)
                lineTo(15f, 18f)
                close()
            }.nodes,
            fill = SolidColor(Color.Black),
        )
    }.build()
}

@androidx.compose.runtime.Composable
private fun rememberFilterIcon(): ImageVector = remember {
    ImageVector.Builder(
        name = "Filter",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        addPath(
            pathData = PathBuilder().apply {
                // A funnel: a top edge from x=4 to x=20 at y=5, narrowing to x=10..14 at y=13,
                // then a stem down to y=19 on the right and y=17 on the left.
                moveTo(4f, 5f)
                lineTo(20f, 5f)
                lineTo(14f, 13f)
                lineTo(14f, 19f)
                lineTo(10f, 17f)
                lineTo(10f, 13f)
                close()
            }.nodes,
            fill = SolidColor(Color.Black),
        )
    }.build()
}

private const val DEFAULT_FUNDING_TITLE = "融资 · 全部"
