/*
 * Renders the information home screen's hero area as an auto-playing horizontal carousel of news
 * headline cards. HeroCarousel hands the item list and paging rules to InfiniteHorizontalCarousel,
 * which calls HeroCard for each page. HeroCarousel reads the parent CollapsibleHeaderState to
 * decide whether auto-play may run. Each card stacks a gradient fallback, the cover image, a
 * darkening scrim, an optional badge and the title and metadata, then reports clicks through
 * onNewsClick together with the item's navigationUrl.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.CollapsibleHeaderState
import com.dalvovex.wufang.core.designsystem.component.InfiniteHorizontalCarousel
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.NewsHeadlineDto

/**
 * The pager is fixed at 220dp high with horizontal padding. The page dots sit 8dp below it.
 */
@Composable
internal fun HeroCarousel(
    items: List<NewsHeadlineDto>,
    autoPlayEnabled: Boolean,
    parentScrollState: CollapsibleHeaderState,
    onNewsClick: (NewsHeadlineDto) -> Unit,
    modifier: Modifier = Modifier,
) {
    // When the list is empty, nothing is composed at all, so neither the pager nor the dots
    // appear.
    if (items.isEmpty()) return

    // canAutoPlay is passed as a lambda, so it reads the header's current scroll values each time
    // it is called. Auto-play is allowed when the header cannot collapse (maxValue 0) or is not
    // fully collapsed. For example, with maxValue 300 and value 120 it plays, and at value 300 it
    // pauses. The page index given to the content lambda is ignored.
    InfiniteHorizontalCarousel(
        items = items,
        modifier = modifier,
        pagerModifier = Modifier
            .padding(horizontal = screenHorizontalPadding)
            .fillMaxWidth()
            .height(220.dp),
        autoPlayEnabled = autoPlayEnabled,
        canAutoPlay = { parentScrollState.maxValue == 0 || parentScrollState.value < parentScrollState.maxValue },
        dotsModifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth(),
        unselectedDotColor = DalvovexColor.colors.surface3,
    ) { item, _ ->
        HeroCard(
            item = item,
            onNewsClick = onNewsClick,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * The card fills whatever size its caller gives it. Its layers are drawn in declaration order, so
 * each later child paints over the earlier ones.
 */
@Composable
fun HeroCard(
    item: NewsHeadlineDto,
    onNewsClick: (NewsHeadlineDto) -> Unit,
    modifier: Modifier = Modifier,
) {
    // clip comes before background, so the fallback gradient and all children are cut to the 14dp
    // rounded corners. The gradient stays visible wherever the image has not drawn.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .openUrlOnClick(item.navigationUrl) { onNewsClick(item) }
            .background(
                Brush.linearGradient(
                    colors = listOf(
                        DalvovexColor.colors.surface3,
                        DalvovexColor.colors.surface2,
                    ),
                ),
            ),
    ) {
        // No contentDescription is given, so the image is treated as decorative. Crop fills the
        // card and may cut off the image's edges.
        AsyncImage(
            model = item.imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // The scrim darkens toward the bottom (alpha 0.04 to 0.86), so the white title and caption
        // text stay readable over any image.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Black.copy(alpha = 0.04f),
                            Color.Black.copy(alpha = 0.28f),
                            Color.Black.copy(alpha = 0.86f),
                        ),
                    ),
                ),
        )

        // The badge shows when either flag is set. If both are set, the headline label wins, as
        // the text choice below shows.
        if (item.isHeadlineItem || item.isHotItem) {
            // The first padding acts as an outer margin, and the later paddings are inside the
            // clipped background. An end offset of Offset.Infinite stretches the gradient
            // diagonally across the whole badge.
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(12.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(
                        Brush.linearGradient(
                            colors = listOf(
                                DalvovexColor.colors.accent500,
                                DalvovexColor.colors.down,
                            ),
                            start = Offset.Zero,
                            end = Offset.Infinite,
                        ),
                    )
                    .padding(vertical = 5.dp)
                    .padding(start = 7.dp, end = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BreathingDot(
                    size = 5.dp,
                    color = Color.White,
                    modifier = Modifier.padding(end = 3.dp),
                )
                Text(
                    text = if (item.isHeadlineItem) stringResource(R.string.headlines) else stringResource(R.string.hot),
                    style = DalvovexTypography.micro,
                    color = Color.White,
                )
            }
        }

        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The title is capped at two lines and ends with an ellipsis when it is too long.
            Text(
                text = item.title,
                style = DalvovexTypography.h3,
                color = Color.White,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // ifBlank falls back to the raw publishTime when publishTimeDesc is empty or only
                // whitespace.
                Text(
                    text = item.publishTimeDesc.ifBlank { item.publishTime },
                    style = DalvovexTypography.caption,
                    color = Color.White.copy(alpha = 0.65f),
                )
                Text(
                    text = "·",
                    style = DalvovexTypography.caption,
                    color = Color.White.copy(alpha = 0.65f),
                    modifier = Modifier.padding(horizontal = 10.dp)
                )

                Icon(painter = painterResource(R.drawable.ic_item_msg), contentDescription = null,
                    modifier = Modifier.padding(end = 4.dp).size(16.dp), tint = Color.White.copy(alpha = 0.65f))
                // The comment count is shown as a plain number with no formatting or abbreviation.
                Text(
                    text = item.comments.toString(),
                    style = DalvovexTypography.caption,
                    color = Color.White.copy(alpha = 0.65f),
                )
            }
        }
    }
}
