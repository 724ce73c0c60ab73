package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ReportFeaturedReportDto
import com.dalvovex.wufang.feature.home.information.brand500

/**
 * This fills the pager page. The click has no indication, so tapping shows no ripple. The
 * interaction source is remembered so it survives recomposition.
 */
@Composable
private fun PagerScope.reportTopItem(
    onItemClick: (ReportFeaturedReportDto) -> Unit,
    page: ReportFeaturedReportDto,
) {
    ReportHeroCard(
        dto = page,
        modifier =
            Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { onItemClick(page) },
    )
}

/**
 * This draws a featured report as a layered card: gradient, tint, then either the cover with a
 * scrim or a watermark, then the text column on top.
 */
@Composable
private fun ReportHeroCard(
    dto: ReportFeaturedReportDto,
    modifier: Modifier = Modifier,
) {
    val secondary = DalvovexColor.colors.onDanger
    val padH = 20.dp
    val padV = 18.dp
    // The clip comes before the background so the gradient follows the 14dp rounded corners. It
    // also trims the watermark, whose 14dp and 44dp offset pushes it past the bottom-right edge.
    Box(
        modifier =
            modifier
                .clip(RoundedCornerShape(14.dp))
                .background(Brush.linearGradient(colors(heroTone(dto)))),
        contentAlignment = Alignment.TopStart,
    ) {
        // Box children draw in order. This tint sits above the base gradient, and a cover image,
        // when present, is drawn over it.
        Box(
            modifier =
                Modifier
                    .matchParentSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                secondary.copy(alpha = 0.06f),
                                DalvovexColor.colors.c46.copy(alpha = 0.35f),
                            ),
                        ),
                    ),
        )
        // A null cover, a null image and a blank string all take the watermark branch, so the
        // image loader is never handed an empty model.
        if (!dto.cover?.image.isNullOrBlank()) {
            DalvoVexAsyncImage(model = dto.cover?.image, modifier = Modifier.matchParentSize())
            // This scrim over the cover darkens the top (0.32) and bottom (0.9) more than the
            // middle (0.16), which is where the title and the reads row sit.
            Box(
                modifier =
                    Modifier
                        .matchParentSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    DalvovexColor.colors.bg.copy(alpha = 0.32f),
                                    DalvovexColor.colors.bg.copy(alpha = 0.16f),
                                    DalvovexColor.colors.bg.copy(alpha = 0.9f),
                                ),
                            ),
                        ),
            )
        } else {
            // Without a cover image, a large watermark text fills the corner instead.
            Text(
                text = heroWatermark(dto),
                style = DalvovexTypography.mixed(140, FontWeight.Black, 1.0f),
                color = secondary.copy(alpha = 0.12f),
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .offset(x = 14.dp, y = 44.dp),
            )
        }
        Column(
            modifier =
                Modifier
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier =
                    Modifier
                        .padding(horizontal = padH)
                        .padding(top = padV)
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The theme chip is dropped when blank, so the badge then starts at the left
                // padding.
                if (dto.theme.isNotBlank()) {
                    Text(
                        text = dto.theme,
                        style = DalvovexTypography.caption,
                        color = secondary,
                        modifier =
                            Modifier
                                .clip(RoundedCornerShape(5.dp))
                                .background(secondary.copy(alpha = 0.16f))
                                .border(1.dp, secondary.copy(alpha = 0.16f), RoundedCornerShape(5.dp))
                                .padding(horizontal = 9.dp, vertical = 4.dp),
                    )
                }
                // The "TOP 1" badge is fixed text and appears on every card whatever the item's
                // position.
                Text(
                    text = "TOP 1",
                    style = DalvovexTypography.micro,
                    color = DalvovexColor.colors.onBrand,
                    modifier =
                        Modifier
                            .clip(RoundedCornerShape(5.dp))
                            .background(DalvovexColor.colors.brand500)
                            .padding(horizontal = 9.dp, vertical = 4.dp),
                )
            }
            // A blank title falls back to the slug. If the slug is also empty, the heading renders
            // as empty text.
            Text(
                text = if (dto.title.isBlank()) dto.slug else dto.title,
                style = DalvovexTypography.h3,
                color = secondary,
                modifier =
                    Modifier
                        .padding(horizontal = padH)
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
            // The weighted spacer takes the leftover height, so the meta row sits at the card's
            // bottom and the title stays at the top.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier =
                    Modifier
                        .padding(horizontal = padH, vertical = 12.dp)
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The divider is emitted only with a category, so the row never starts with a
                // stray dot before the reads count.
                if (dto.category.isNotBlank()) {
                    Text(
                        text = dto.category,
                        style = DalvovexTypography.mix11M.copy(fontSize = 10.sp),
                        color = brand500(),
                        modifier =
                            Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(brand500().copy(alpha = 0.14f))
                                .padding(horizontal = 7.dp, vertical = 3.dp),
                    )
                    HeroMetaDivider()
                }

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_view),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = secondary.copy(alpha = 0.7f),
                    )
                    Text(
                        text = heroReads(dto),
                        style = DalvovexTypography.number12,
                        color = secondary.copy(alpha = 0.7f),
                        modifier = Modifier.padding(start = 4.dp),
                    )
                }
            }
        }
    }
}

/**
 * This is a 3dp round dot separating the category chip from the reads count.
 */
@Composable
private fun HeroMetaDivider() {
    Box(
        modifier =
            Modifier
                .size(3.dp)
                .clip(CircleShape)
                .background(DalvovexColor.colors.onDanger.copy(alpha = 0.42f)),
    )
}
