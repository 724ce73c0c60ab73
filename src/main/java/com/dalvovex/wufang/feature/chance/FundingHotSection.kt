/*
 * Draws a funding screen's "hot" strip: a header with a title and a three-tab selector, plus
 * horizontally scrolling rows of fixed-size cards that each end in a dashed "view all" card.
 * HotProjectsHeader only reports tab clicks through onTabClick, and it builds its title from
 * whichever tab label is selected. HotProjectsRow and InstitutionsRow take a list and a type label
 * from the caller, draw one card per item in list order, and then append ViewAllCard. Item cards
 * open their item's url through clickableUrl, while the view-all card calls the supplied callback.
 * All cards share a 150×58 dp rounded shape with a 34 dp leading logo slot.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.clickableUrl
import com.dalvovex.wufang.feature.home.information.MarketRangeTabs

// ── Projects row ─────────

/**
 * Header row for the Hot Projects section: title + [MarketRangeTabs]
 * (project / institution / person).
 */
@Composable
fun HotProjectsHeader(
    selectedIndex: Int = 0,
    onTabClick: (Int) -> Unit = {},
) {
    // The list order defines the index contract with selectedIndex and MarketRangeTabs: 0 is
    // project, 1 is institution, 2 is person. The labels are resolved on every composition, so
    // they follow locale changes.
    val tabs = listOf(
        stringResource(R.string.funding_hot_tabs_project),
        stringResource(R.string.funding_hot_tabs_institution),
        stringResource(R.string.funding_hot_tabs_person),
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = FundingUiConstants.ScreenHorizontalPadding,
                vertical = 12.dp,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An out-of-range index falls back to the project label. For example, selectedIndex = 5
        // makes getOrNull return null, and the title still formats with the project string.
        // weight(1f) gives the title whatever width the tabs leave, so the tabs keep their natural
        // size.
        Text(
            text = stringResource(
                R.string.funding_hot_title_format,
                tabs.getOrNull(selectedIndex)
                    ?: stringResource(R.string.funding_hot_tabs_project),
            ),
            style = DalvovexTypography.cn16S,
            color = DalvovexColor.colors.text1,
            modifier = Modifier.weight(1f),
        )
        // The same tabs list feeds both the title lookup and the tab strip, so the selected tab's
        // label and the title always match.
        MarketRangeTabs(
            selectedIndex = selectedIndex,
            onTabClick = onTabClick,
            tabs = tabs,
            modifier = Modifier.height(28.dp),
            scrollable = false,
        )
    }
}

/**
 * Renders one HotProjectCard per project and then always appends ViewAllCard. With an empty list,
 * only the view-all card appears. The type string is substituted into the view_all_with_type
 * format to build its label.
 */
@Composable
fun HotProjectsRow(
    projects: List<HotProject>,
    type: String,
    onViewAllClick: () -> Unit = {},
) {
    // Padding comes before horizontalScroll, so the 16-style side inset stays fixed and the cards
    // scroll inside it rather than the inset scrolling away.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FundingUiConstants.ScreenHorizontalPadding)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        projects.forEach { project -> HotProjectCard(project) }
        ViewAllCard(
            label = stringResource(R.string.view_all_with_type, type),
            onClick = onViewAllClick,
        )
    }
}

/**
 * Clip comes before background and clickableUrl, so both the fill and the touch area follow the 13
 * dp rounded corners. Padding is applied last as an inner inset: 58 − 2×12 leaves 34 dp of height,
 * exactly the logo size. 150 − 24 − 34 − 8 leaves 84 dp for the text column.
 */
@Composable
private fun HotProjectCard(project: HotProject) {
    Row(
        modifier = Modifier
            .width(150.dp)
            .height(58.dp)
            .clip(RoundedCornerShape(13.dp))
            .background(DalvovexColor.colors.surface1, RoundedCornerShape(13.dp))
            .clickableUrl(project.url)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null or whitespace-only logo skips image loading and shows a coloured square with the
        // item's letter in the same 34 dp slot, so the text column starts at the same x either
        // way.
        if (!project.logo.isNullOrBlank()) {
            DalvoVexAsyncImage(
                model = project.logo,
                modifier = Modifier
                    .size(34.dp)
                    .clip(RoundedCornerShape(9.dp)),
                contentDescription = project.name,
            )
        } else {
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(project.avatarColor),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = project.letter,
                    style = DalvovexTypography.mix14M,
                    color = DalvovexColor.colors.text1,
                )
            }
        }
        // Both lines are capped at one line with an ellipsis, so long names or descriptions cannot
        // grow the fixed 58 dp card.
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(
                text = project.name,
                style = DalvovexTypography.mix12M,
                color = DalvovexColor.colors.text1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = project.description,
                style = DalvovexTypography.mix11R,
                color = DalvovexColor.colors.text3,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

// ── Institutions row ──
//
// `InvestmentInstitution` rows use the same card shape as projects but
// different text colors.

@Composable
fun InstitutionsRow(
    institutions: List<InvestmentInstitution>,
    type: String,
    onViewAllClick: () -> Unit = {},
) {
    // Uses the same layout and ordering rules as HotProjectsRow: cards in list order, then the
    // view-all card, which is also the only child when the list is empty.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FundingUiConstants.ScreenHorizontalPadding)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        institutions.forEach { institution -> InstitutionCard(institution) }
        ViewAllCard(
            label = stringResource(R.string.view_all_with_type, type),
            onClick = onViewAllClick,
        )
    }
}

/**
 * Geometry, clipping order and click handling mirror HotProjectCard, so both rows line up when
 * shown one after the other.
 */
@Composable
private fun InstitutionCard(institution: InvestmentInstitution) {
    Row(
        modifier = Modifier
            .width(150.dp)
            .height(58.dp)
            .clip(RoundedCornerShape(13.dp))
            .background(DalvovexColor.colors.surface1, RoundedCornerShape(13.dp))
            .clickableUrl(institution.url)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fallback avatar uses the same blank check as project cards. Here the letter uses
        // tx5, matching the name text colour.
        if (!institution.logo.isNullOrBlank()) {
            DalvoVexAsyncImage(
                model = institution.logo,
                modifier = Modifier
                    .size(34.dp)
                    .clip(RoundedCornerShape(9.dp)),
                contentDescription = institution.name,
            )
        } else {
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(institution.avatarColor),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = institution.letter,
                    style = DalvovexTypography.mix14M,
                    color = DalvovexColor.colors.tx5,
                )
            }
        }
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(
                text = institution.name,
                style = DalvovexTypography.mix12M,
                color = DalvovexColor.colors.tx5,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = institution.description,
                style = DalvovexTypography.mix11R,
                color = DalvovexColor.colors.tx8,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

// ── Shared "View All" card ────────────────────────

@Composable
private fun ViewAllCard(
    label: String,
    onClick: () -> Unit = {},
) {
    // Dashed border drawn manually since Compose's stock `border` cannot
    // express dash patterns on a rounded rect.
    val dashBrush = DalvovexColor.colors.brand500
    // The layers stack in modifier order: clip, solid surface, then a radial gradient that fades
    // from 8% GreenAccent at the centre to transparent at its edge. The dashed outline is drawn
    // behind the Row's children, so the icon and label paint over it.
    Row(
        modifier = Modifier
            .width(150.dp)
            .height(58.dp)
            .clip(RoundedCornerShape(13.dp))
            .background(DalvovexColor.colors.surface1)
            .background(
                Brush.radialGradient(
                    colors = listOf(
                        FundingUiConstants.GreenAccent.copy(alpha = 0.08f),
                        Color.Transparent,
                    ),
                ),
            )
            .drawBehind {
                // The stroke is 1 dp wide with a dash pattern of 2 dp on and 1 dp off, starting at
                // phase 0. It uses the same 13 dp corner radius as the clip, so the outline
                // follows the card edge.
                drawRoundRect(
                    color = dashBrush,
                    cornerRadius = CornerRadius(13.dp.toPx(), 13.dp.toPx()),
                    style = Stroke(
                        width = 1.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(2.dp.toPx(), 1.dp.toPx()),
                            phase = 0f,
                        ),
                    ),
                )
            }
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick,
            )
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 34 dp circle matches the logo slot of the item cards, so the view-all card has the
        // same visual rhythm even though its content is centred.
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(CircleShape)
                .background(FundingUiConstants.GreenAccent.copy(alpha = 0.10f)),
            contentAlignment = Alignment.Center,
        ) {
            // Color.Unspecified leaves the vector's own stroke colour in place instead of tinting
            // it. contentDescription is null because the text label beside it carries the meaning.
            Icon(
                imageVector = rememberArrowRightIcon(),
                contentDescription = null,
                tint = androidx.compose.ui.graphics.Color.Unspecified,
                modifier = Modifier.size(16.dp),
            )
        }
        // The 8 dp gap matches the start padding between the logo and the text in the item cards.
        Spacer(Modifier.width(8.dp))
        Text(
            text = label,
            style = DalvovexTypography.mix12S,
            color = FundingUiConstants.GreenAccent,
        )
    }
}

/**
 * remember keeps one ImageVector per call site across recompositions, so the path is not rebuilt
 * on every frame or recomposition.
 */
@Composable
private fun rememberArrowRightIcon(): ImageVector {
    return remember {
        ImageVector.Builder(
            name = "ArrowRightIcon",
            defaultWidth = 15.dp,
            defaultHeight = 15.dp,
            viewportWidth = 15f,
            viewportHeight = 15f,
        )
            .addPath(
                pathData = PathBuilder().apply {
                    // Draws the arrow shaft across the 15-unit viewport at mid-height, running
                    // from x 3.125 to x 11.875 at y 7.5.
                    moveTo(3.125f, 7.5f)
                    lineTo(11.875f, 7.5f)
                    // Draws the arrowhead as one open polyline from (8.125, 11.25) to the tip at
                    // (11.875, 7.5) and back out to (8.125, 3.75). Each arm steps 3.75 units on
                    // both axes, so the arms sit at 45 degrees to the shaft.
                    moveTo(8.125f, 11.25f)
                    lineTo(11.875f, 7.5f)
                    lineTo(8.125f, 3.75f)
                }.nodes,
                stroke = SolidColor(Color(0xFF10E090)),
                strokeLineWidth = 1.25f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
            )
            .build()
    }
}
