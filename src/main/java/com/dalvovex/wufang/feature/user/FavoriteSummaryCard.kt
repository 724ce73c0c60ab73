/*
 * Renders a stateless card from its two parameters: a rounded, tinted background holds an icon on
 * the left and two text lines on the right. The first line wraps the total count between two
 * string resources in separate spans, and the total is shown exactly as passed, not summed from
 * the list. The second line is the plain string that buildCategoryBreakdown joins from the
 * per-category pairs.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.UserTab

/**
 * 收藏页顶部统计卡片。
 *
 * 第一行混排总数文案，数字用 mix14S + tx1 强调；
 * 第二行按分类列出各自数量，以 " · " 分隔。
 */
@Composable
fun FavoriteSummaryCard(
    totalCount: Int,
    categoryCounts: List<Pair<UserTab, Int>>,
    modifier: Modifier = Modifier,
) {
    // Order matters: the outer padding sits outside the clip as a margin, the clip comes before
    // both backgrounds so they keep the 14 dp corners, and the white overlay draws over the
    // gradient. The last padding insets the content while the backgrounds still fill the card.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFFFF3B5C).copy(alpha = 0.10f),
                        Color(0xFFFFB020).copy(alpha = 0.06f),
                    ),
                ),
            )
            .background(Color.White.copy(alpha = 0.035f))
            .padding(14.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The row measures this box at 38 dp, so the 10 dp spacer starts at the box edge, not
            // at the image edge.
            Box(
                modifier = Modifier.size(38.dp),
                contentAlignment = Alignment.Center,
            ) {
                // requiredSize ignores the box's 38 dp limit, so the image lays out at 62 dp,
                // centred, and overflows 12 dp on each side.
                Image(
                    painter = painterResource(R.mipmap.ic_favorite_logo),
                    contentDescription = null,
                    modifier = Modifier.requiredSize(62.dp),
                )
            }
            Spacer(Modifier.width(10.dp))
            // weight(1f) gives the texts all the width left after the 38 dp box and the 10 dp
            // spacer.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // For a total of 12 the spans read prefix, "12", suffix. The tx5 color applies
                // only to spans without their own color, so just the number shows tx1.
                Text(
                    text = buildAnnotatedString {
                        withStyle(DalvovexTypography.cn14M.toSpanStyle()) {
                            append(stringResource(R.string.hardcoded_cn_3452))
                        }
                        withStyle(
                            DalvovexTypography.mix14S.toSpanStyle().copy(
                                color = DalvovexColor.colors.tx1,
                            ),
                        ) {
                            append(totalCount.toString())
                        }
                        withStyle(DalvovexTypography.cn14M.toSpanStyle()) {
                            append(stringResource(R.string.hardcoded_cn_3453))
                        }
                    },
                    color = DalvovexColor.colors.tx5,
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    text = buildCategoryBreakdown(categoryCounts),
                    color = DalvovexColor.colors.tx8,
                    style = DalvovexTypography.mix11R,
                )
            }
        }
    }
}

/**
 * The list order is kept, and an empty list yields an empty string. Two tabs with counts 3 and 5
 * give "<label> 3 · <label> 5".
 */
private fun buildCategoryBreakdown(counts: List<Pair<UserTab, Int>>): String =
    counts.joinToString(" · ") { (tab, num) -> "${tab.label} $num" }
