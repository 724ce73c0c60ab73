package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.data.remote.dto.ProjectRatingOverviewCoinDto
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.surface1Color
import kotlin.math.cos
import kotlin.math.sin

@Composable
private fun RatingSpotlightSection(
    avgScore: String?,
    topCoins: List<ProjectRatingOverviewCoinDto>,
    riskCoins: List<ProjectRatingOverviewCoinDto>,
    onRatingClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The card is drawn only when the list has at least one coin. The first coin becomes the
        // hero and the remaining coins become numbered rows.
        topCoins.firstOrNull()?.let { first ->
            RatingFeatureCard(
                title = stringResource(R.string.market_rating_top_coins),
                subtitle = avgScore.orEmpty(),
                icon = R.drawable.ic_optional_top,
                color = DalvovexColor.colors.warn,
                background = brand500(),
                hero = first,
                rows = topCoins.drop(1),
                onRatingClick = onRatingClick,
                isTop = true,
            )
        }
        // The risk card follows the same rule: an empty list draws nothing, and the first coin is
        // the hero.
        riskCoins.firstOrNull()?.let { first ->
            RatingFeatureCard(
                title = stringResource(R.string.market_rating_risk_warning),
                subtitle = stringResource(R.string.market_rating_risk_warning_subtitle),
                icon = R.drawable.ic_warning_triangle,
                color = DalvovexColor.colors.warn,
                background = DalvovexColor.colors.down,
                hero = first,
                rows = riskCoins.drop(1),
                onRatingClick = onRatingClick,
                isTop = false,
            )
        }
    }
}

@Composable
private fun RatingFeatureCard(
    title: String,
    subtitle: String,
    icon: Int,
    color: Color,
    background: Color,
    hero: ProjectRatingOverviewCoinDto,
    rows: List<ProjectRatingOverviewCoinDto>,
    onRatingClick: (String) -> Unit,
    isTop: Boolean,
) {
    val shape = RoundedCornerShape(14.dp)
    val bg1 = surface1Color()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .drawBehind {
                // 沿 75 度方向铺开渐变，起止点按卡片在该方向上的投影长度计算。
                val angleRad = Math.toRadians(75.0)
                // The size is read on every draw, so the gradient follows the card when it
                // resizes.
                val width = size.width
                val height = size.height
                val centerX = width / 2f
                val centerY = height / 2f
                // r is the card's length projected onto the 75° direction, so the gradient's start
                // and end land on the outermost corners. For a 300×100 card: 300·cos75° ≈ 77.6,
                // plus 100·sin75° ≈ 96.6, gives r ≈ 174.2.
                val r = kotlin.math.abs(width * cos(angleRad)) + kotlin.math.abs(height * sin(angleRad))
                // Start and end sit r/2 on either side of the center. Stop 0 therefore falls at
                // one corner and stop 1 at the opposite one.
                val startX = centerX - (r / 2.0 * cos(angleRad)).toFloat()
                val startY = centerY - (r / 2.0 * sin(angleRad)).toFloat()
                val endX = centerX + (r / 2.0 * cos(angleRad)).toFloat()
                val endY = centerY + (r / 2.0 * sin(angleRad)).toFloat()
                // The tint fades over the first 60% of the span and stays at the flat surface
                // colour for the rest.
                drawRect(
                    brush = Brush.linearGradient(
                        0.0f  to background.copy(alpha = 0.06f),
                        0.6f to bg1.copy(alpha = 0.6f),
                        1.0f to bg1.copy(alpha = 0.6f),
                        start = Offset(x = startX, y = startY),
                        end = Offset(x = endX, y = endY),
                    ),
                )
            }
            .padding(12.dp),
    ) {
        RatingSectionTitle(
            title = title,
            subtitle = subtitle,
            icon = icon,
            color = color,
            isTop = isTop,
        )
        RatingHeroCoin(
            dto = hero,
            background = background,
            modifier = Modifier.padding(top = 10.dp),
            onClick = ratingClickAction(hero.getDetailCoinId(), onRatingClick),
        )
        Column(
            modifier = Modifier.padding(top = 6.dp),
        ) {
            rows.forEachIndexed { index, coin ->
                // 首位由 hero 展示，列表从第 2 名开始编号
                RatingMiniCoinRow(
                    index = index + 2,
                    dto = coin,
                    onClick = ratingClickAction(coin.getDetailCoinId(), onRatingClick),
                )
            }
        }
    }
}
