/*
 * Draws the lost paradise cards for recent entities, fall entities, bubble projects and chronicle
 * events. Every card is a clickable Column that passes its url to the lambda from rememberOpenUrl,
 * which navigates to AppRoutes.detail only for non-blank urls. FallEntityCard and the bubble logo
 * take their background from a fixed five-color list chosen by bgIndex through cardBackground.
 * Logos show a caller-given placeholder when their url is blank. RecentItem and FallItem render
 * one list item by index through their section item helpers.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.core.navigation.LocalNavController

/** Backgrounds picked by an entity's bgIndex. */
private val LostParadiseCardBackgrounds = listOf(
    Color(0xFF3A2A1A), Color(0xFF2A1A3A), Color(0xFF1A2A3A), Color(0xFF3A1A1A), Color(0xFF1A3A2A),
)

/**
 * floorMod wraps any index into 0..4, negatives included: bgIndex 7 picks index 2 and bgIndex -1
 * picks index 4, where plain % would give -1 and the list lookup would throw.
 */
private fun cardBackground(bgIndex: Int): Color =
    LostParadiseCardBackgrounds[Math.floorMod(bgIndex, LostParadiseCardBackgrounds.size)]

/** Opens an entity's page; entities without a url do nothing. */
@Composable
private fun rememberOpenUrl(): (String?) -> Unit {
    // The lambda treats null, empty and whitespace-only urls alike and does nothing for them; each
    // call returns a new lambda.
    val navController = LocalNavController.current
    return { url -> if (!url.isNullOrBlank()) navController.navigate(AppRoutes.detail(url)) }
}

/**
 * Clips to a circle over surface2. A blank url draws the caller's empty content instead of loading
 * an image, and the image's 40dp request is bounded by the size set in the caller's modifier, such
 * as 32dp.
 */
@Composable
private fun LostParadiseLogo(url: String, modifier: Modifier, empty: @Composable () -> Unit) {
    Box(modifier.clip(CircleShape).background(DalvovexColor.colors.surface2)) {
        if (url.isBlank()) empty() else DalvoVexAsyncImage(model = url, modifier = Modifier.size(40.dp))
    }
}

/** A recent entity of the horizontal list at [index]. */
@Composable
internal fun LazyItemScope.RecentItem(items: List<RecentEntity>, index: Int, entity: RecentEntity) {
    // Builds RecentSectionItemsIndexedItem from the whole list and invokes it with index in this
    // LazyItemScope.
    with(RecentSectionItemsIndexedItem(items)) { invoke(index) }
}

/** A high-risk entity of the horizontal list at [index]. */
@Composable
internal fun LazyItemScope.FallItem(items: List<FallEntity>, index: Int, entity: FallEntity) {
    // The same delegation for the fall list, through FallSectionItemsIndexedItem.
    with(FallSectionItemsIndexedItem(items)) { invoke(index) }
}

@Composable
internal fun RecentEntityCard(entity: RecentEntity, modifier: Modifier = Modifier) {
    val colors = DalvovexColor.colors
    val open = rememberOpenUrl()
    // Brush.verticalGradient needs at least two colors, so an empty coverGradient becomes two
    // surface1 stops, which gives a solid fill, and a single color c is doubled to [c, c].
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(Brush.verticalGradient(entity.coverGradient.ifEmpty { listOf(colors.surface1, colors.surface1) }.let { if (it.size == 1) it + it else it }))
            .clickable { open(entity.url) }
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // When logo is blank, the shared placeholder content shows inside the 32dp circle.
            LostParadiseLogo(entity.logo, Modifier.size(32.dp), ComposableSingletonsLostParadiseCards.lambda_1315365497)
            Column(Modifier.weight(1f)) {
                Text(entity.title, style = DalvovexTypography.cn14M, color = colors.text1, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(entity.date, style = DalvovexTypography.mix11R, color = colors.text3)
            }
            // The pill uses LostParadiseThemeColor for its text over the same color at 15% alpha.
            Text(
                entity.pillText,
                style = DalvovexTypography.mix11R,
                color = LostParadiseThemeColor,
                modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(LostParadiseThemeColor.copy(alpha = 0.15f)).padding(horizontal = 6.dp, vertical = 2.dp),
            )
        }
        // The oneLiner and cause lines are skipped when blank, so empty text adds no extra 6dp
        // gap.
        if (entity.oneLiner.isNotBlank()) {
            Text(entity.oneLiner, style = DalvovexTypography.mix12R, color = colors.text2, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        if (entity.cause.isNotBlank()) {
            Text(entity.cause, style = DalvovexTypography.mix11R, color = colors.text3, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        // indexLoss is a nullable pair: when it is null the row is absent; otherwise its name
        // shows beside its value in the down color.
        entity.indexLoss?.let { (name, value) ->
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(name, style = DalvovexTypography.mix11R, color = colors.text3)
                Text(value, style = DalvovexTypography.mix12M, color = colors.down)
            }
        }
        // Shows at most the first three loss pairs, each with its value above its title, so a list
        // of five drops the last two.
        if (entity.tagsLossValue.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                entity.tagsLossValue.take(3).forEach { (title, value) ->
                    Column {
                        Text(value, style = DalvovexTypography.mix12M, color = colors.text1, maxLines = 1)
                        Text(title, style = DalvovexTypography.mix11R, color = colors.text3, maxLines = 1)
                    }
                }
            }
        }
    }
}

@Composable
internal fun FallEntityCard(entity: FallEntity, modifier: Modifier = Modifier) {
    val colors = DalvovexColor.colors
    val open = rememberOpenUrl()
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(cardBackground(entity.bgIndex))
            .clickable { open(entity.url) }
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The fall card centers its content and shows the placeholder content in a 40dp circle
        // when image is blank.
        LostParadiseLogo(entity.image, Modifier.size(40.dp), ComposableSingletonsLostParadiseCards.lambda_1181778586)
        Text(entity.name, style = DalvovexTypography.cn14M, color = colors.text1, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(entity.role, style = DalvovexTypography.mix11R, color = colors.text3, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(entity.score.toString(), style = DalvovexTypography.number16, color = LostParadiseThemeColor)
        Text(entity.intro, style = DalvovexTypography.mix11R, color = colors.text2, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // Only the first two tags are shown, with the name at the left and the value at the right
        // in the down color.
        entity.tags.take(2).forEach { (name, value) ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(name, style = DalvovexTypography.mix11R, color = colors.text3, maxLines = 1)
                Text(value, style = DalvovexTypography.mix11R, color = colors.down, maxLines = 1)
            }
        }
    }
}

/** One failed project: name and ticker, survival time, FDV and its drop, the reason and tags. */
@Composable
internal fun BubbleProjectCard(project: BubbleProject, modifier: Modifier = Modifier) {
    val colors = DalvovexColor.colors
    val open = rememberOpenUrl()
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(colors.surface1)
            .clickable { open(project.url) }
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The logo circle shows the bgIndex palette color behind the image, and the
            // placeholder content when logo is blank.
            Box(Modifier.size(40.dp).clip(CircleShape).background(cardBackground(project.bgIndex))) {
                if (project.logo.isBlank()) ComposableSingletonsLostParadiseCards.lambda_771555883()
                else DalvoVexAsyncImage(model = project.logo, modifier = Modifier.size(40.dp))
            }
            Column(Modifier.weight(1f)) {
                // Name and ticker are joined by one space, so name N and ticker T give "N T".
                Text("${project.name} ${project.ticker}", style = DalvovexTypography.cn14M, color = colors.text1, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(project.survivalTime, style = DalvovexTypography.mix11R, color = colors.text3)
            }
            // The FDV value sits over the ratio, which is in the down color, at the card's right
            // edge.
            Column(horizontalAlignment = Alignment.End) {
                Text(project.fdvValue, style = DalvovexTypography.mix12M, color = colors.text1)
                Text(project.ratio, style = DalvovexTypography.mix11R, color = colors.down)
            }
        }
        Text(project.intro, style = DalvovexTypography.mix12R, color = colors.text2, maxLines = 2, overflow = TextOverflow.Ellipsis)
        if (project.reason.isNotBlank()) {
            Text(project.reason, style = DalvovexTypography.mix11R, color = LostParadiseThemeColor, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        // tags may be null; null or empty skips the row, and at most four tags are shown.
        if (!project.tags.isNullOrEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                project.tags.take(4).forEach { tag ->
                    Text(
                        tag,
                        style = DalvovexTypography.mix11R,
                        color = colors.text2,
                        modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(colors.surface2).padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                }
            }
        }
    }
}

/** Body of one chronicle entry beside its timeline dot. */
@Composable
internal fun ChronicleEventRow(event: ChronicleEvent) {
    val colors = DalvovexColor.colors
    val open = rememberOpenUrl()
    // The whole entry is one click target; a null or blank url makes the tap do nothing.
    Column(
        modifier = Modifier.fillMaxWidth().clickable { open(event.url) },
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(event.dateRange, style = DalvovexTypography.mix11R, color = LostParadiseThemeColor)
        Text(event.title, style = DalvovexTypography.cn14M, color = colors.text1)
        Text(event.description, style = DalvovexTypography.mix12R, color = colors.text2, maxLines = 3, overflow = TextOverflow.Ellipsis)
        if (event.tags.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each tag pair shows as "name value", with one space between.
                event.tags.forEach { (name, value) ->
                    Text("$name $value", style = DalvovexTypography.mix11R, color = colors.text3)
                }
            }
        }
        // The 2dp box plus the 4dp spacing before it leaves 6dp below the last line, which is the
        // tags row when there are tags.
        Box(Modifier.height(2.dp))
    }
}
