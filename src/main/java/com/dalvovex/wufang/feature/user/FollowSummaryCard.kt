/*
 * Draws a rounded summary card for followed content from a list of tabs. Its headline shows the
 * sum of all tab counts, and a second line joins each tab's label and count in list order. A logo
 * sits left of the text column, which takes the remaining width.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/** "已关注 N 项内容" 标题卡 + 各分类 mix11R 一行 */
@Composable
fun FollowSummaryCard(tabs: List<FollowTab>, modifier: Modifier = Modifier) {
    // Counts 3 and 5 give 8; an empty list gives 0.
    val total = tabs.sumOf { it.count }
    // Padding before the clip acts as an outer margin. The gradient is painted first and the faint
    // white layer goes over it, both inside the rounded clip. The last padding then insets the
    // content.
    Box(
        modifier = modifier.fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(Brush.linearGradient(listOf(Color(0xFF38BDF8).copy(alpha = .1f), Color(0xFF8B5CF6).copy(alpha = .06f))))
            .background(Color.White.copy(alpha = .035f))
            .padding(14.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The box reserves 38dp while the image is required at 62dp, so it spills 12dp past
            // each side, centred.
            Box(modifier = Modifier.size(38.dp), contentAlignment = Alignment.Center) {
                androidx.compose.foundation.Image(painterResource(R.mipmap.ic_follow_logo), null,
                    modifier = Modifier.requiredSize(62.dp))
            }
            Spacer(Modifier.width(10.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text("已关注 $total 项内容", color = DalvovexColor.colors.tx5, style = DalvovexTypography.cn14M)
                Spacer(Modifier.height(2.dp))
                // Labels A and B with counts 3 and 5 render as A 3 · B 5.
                Text(tabs.joinToString(" · ") { "${it.label} ${it.count}" },
                    color = DalvovexColor.colors.tx8, style = DalvovexTypography.mix11R)
            }
        }
    }
}
