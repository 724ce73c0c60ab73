package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.core.designsystem.component.DalvoVexCenterDialogOverlay
import com.dalvovex.wufang.core.designsystem.component.PageLoadingContent
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.remote.dto.DashboardDetailCardDto
import com.dalvovex.wufang.feature.component.DalvoVexAutoScaleText
import com.dalvovex.wufang.feature.dashboard.ChangeType

/**
 * 详情数据给单个明细卡片的数据
 * @param onTitleTextLayout 标题的 TextLayoutResult 回调，用于动态计算文字列数
 * @param titleMinLines     标题最少预留行数
 */
@Composable
fun DashboardDetailStatCard(
    card: DashboardDetailCardDto,
    onTitleTextLayout: (TextLayoutResult) -> Unit = {},
    modifier: Modifier = Modifier,
    titleMinLines: Int = 1,
) {
    val colors = DalvovexColor.colors
    val change = card.change
    val changeType = when {
        // A null or exactly zero change counts as neutral. Only values above zero are up, and
        // every other value is down.
        change == null || change == 0.0 -> ChangeType.NEUTRAL
        change > 0 -> ChangeType.UP
        else -> ChangeType.DOWN
    }
    // Neutral changes share the grey text3 of the title, so only real moves stand out in colour.
    val changeColor = when (changeType) {
        ChangeType.UP -> colors.up
        ChangeType.DOWN -> colors.down
        ChangeType.NEUTRAL -> colors.text3
    }

    // Clip comes before background so the surface colour fills only the rounded shape, and both
    // padding calls sit inside it so the colour covers the padding. Together they give 12dp start,
    // 5dp end and 10dp top and bottom.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(colors.surface1)
            .padding(start = 12.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
            .padding(horizontal = 0.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 标题：灰色，最多 maxLines="2"
        Text(
            text = card.title ?: "",
            fontSize = 12.sp,
            color = colors.text3,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = titleMinLines,  // 最少行数（各调用方传入）
            onTextLayout = onTitleTextLayout
        )

        Spacer(Modifier.height(4.dp))
        // 第二行主值，文字颜色 text1，大小 15sp
        DalvoVexAutoScaleText(
            text = card.valueText ?: "--",
            color = colors.text1,
            fontSize = 15.sp,
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            fontWeight = FontWeight.Bold
        )

        Spacer(Modifier.height(2.dp))
        // 第三行小值，颜色随涨跌变化
        Text(
            text = card.changeText ?: "--",
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            color = changeColor,
        )
    }
}

/**
 * 简单的加载中
 */
@Composable
private fun DalvoVexLoading(modifier: Modifier = Modifier, loadingMessage: String = "加载中...") {
    // The dismiss callback does nothing, so the user cannot close the overlay. It stays until the
    // caller stops showing it.
    DalvoVexCenterDialogOverlay(
        onDismissRequest = {} ,
        maskColor = Color.Black.copy(0.3f),
    ) {

        // The fixed 160dp width with the 4:3 ratio gives a 120dp height.
        Box(
            modifier = modifier
                .width(160.dp)
                .aspectRatio(4f / 3f)  // 宽160 × 高120，4:3 固定
                .clip(RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // 内容区
            PageLoadingContent(loadingMessage, modifier = Modifier.fillMaxSize())
        }
    }
}
