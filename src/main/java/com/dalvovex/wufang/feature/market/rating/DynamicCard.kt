/*
 * Renders a card of rating changes split into three tabs: upgrades, downgrades and new entries.
 * RatingDynamicCard keeps the selected tab in remembered state, feeds CountTabs the tab titles and
 * the three list sizes, and composes rows only for the selected list. Each item passes through a
 * small adapter (movement or new entry) into the shared RatingMoveRow, which lays out logo, name,
 * event text and a trailing slot for the grade change. A row gets a click action only when its
 * detailCoinId is non-blank after trimming, and the trimmed id is what onRatingClick receives.
 */
package com.dalvovex.wufang.feature.market.rating

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ProjectRatingMovementDto
import com.dalvovex.wufang.data.remote.dto.ProjectRatingNewEntryDto
import com.dalvovex.wufang.feature.home.information.BreathingDot
import com.dalvovex.wufang.feature.home.information.CountTabs
import com.dalvovex.wufang.feature.home.information.DalvovexLogo
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.surface1Color
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

@Composable
fun RatingDynamicCard(
    upList: List<ProjectRatingMovementDto>,
    downList: List<ProjectRatingMovementDto>,
    newList: List<ProjectRatingNewEntryDto>,
    modifier: Modifier = Modifier,
    onRatingClick: (String) -> Unit = {},
) {
    // The selection survives recomposition but, being plain remember, resets to Up when the card
    // leaves composition or the activity is recreated.
    var tab by remember { mutableStateOf(RatingMoveTab.Up) }
    Card(
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = surface1Color()),
        modifier = modifier.fillMaxWidth(),
    ) {
        Column {
            RatingDynamicHeader()
            HorizontalDivider(thickness = 1.dp, color = DalvovexColor.colors.divider)
            // Titles come from RatingMoveTab.entries while counts are a fixed up, down, new list
            // matched by position, and a tab click maps the index back through entries, so the
            // enum order must stay Up, Down, New or counts and content will mismatch the labels.
            CountTabs(
                tabs = RatingMoveTab.entries.map { stringResource(it.titleRes) },
                counts = listOf(upList.size.toString(), downList.size.toString(), newList.size.toString()),
                selectedIndex = tab.ordinal,
                onTabClick = { tab = RatingMoveTab.entries[it] },
            )
            HorizontalDivider(thickness = 1.dp, color = DalvovexColor.colors.divider)
            // Only the selected list is composed; an empty list leaves nothing below the tabs but
            // the divider.
            when (tab) {
                // The divider is dropped on the last index so the card does not end with a line;
                // with a single item, index 0 equals lastIndex 0 and no divider is drawn.
                RatingMoveTab.Up -> upList.forEachIndexed { index, item ->
                    RatingMovementRow(
                        index = index,
                        item = item,
                        isIncrease = true,
                        showDivider = index != upList.lastIndex,
                        onClick = item.detailCoinId.ratingClickAction(onRatingClick),
                    )
                }

                RatingMoveTab.Down -> downList.forEachIndexed { index, item ->
                    RatingMovementRow(
                        index = index,
                        item = item,
                        isIncrease = false,
                        showDivider = index != downList.lastIndex,
                        onClick = item.detailCoinId.ratingClickAction(onRatingClick),
                    )
                }

                RatingMoveTab.New -> newList.forEachIndexed { index, item ->
                    RatingNewEntryRow(
                        index = index,
                        item = item,
                        showDivider = index != newList.lastIndex,
                        onClick = item.detailCoinId.ratingClickAction(onRatingClick),
                    )
                }
            }
        }
    }
}

/**
 * Header row with an icon and title on the left and a status label with BreathingDot pushed to the
 * far right.
 */
@Composable
private fun RatingDynamicHeader() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_rating_dynamic),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 6.dp)
                .size(16.dp),
            tint = brand500(),
        )
        Text(
            stringResource(R.string.hardcoded_cn_2243),
            color = text1Color(),
            style = DalvovexTypography.mix14S,
        )
        // The weighted spacer takes all free width, so the right-hand group sits at the end
        // however long the title is.
        Spacer(Modifier.weight(1f))
        Row(verticalAlignment = Alignment.CenterVertically) {
            BreathingDot()
            Spacer(Modifier.width(5.dp))
            Text(
                stringResource(R.string.hardcoded_cn_2244),
                color = text3Color(),
                style = DalvovexTypography.mix11R,
            )
        }
    }
}

/**
 * Adapts a movement item to the shared row, passing its list position into logoColor and showing
 * the previous grade, an arrow, then the new grade in the trailing slot.
 */
@Composable
private fun RatingMovementRow(
    index: Int,
    item: ProjectRatingMovementDto,
    isIncrease: Boolean,
    showDivider: Boolean,
    onClick: (() -> Unit)? = null,
) {
    RatingMoveRow(
        logo = item.logo,
        logoText = item.logoText,
        logoColor = Color(item.logoColor(index)),
        name = item.displayName,
        event = item.eventLabel(),
        showDivider = showDivider,
        onClick = onClick,
        changeContent = {
            RatingBadge(item.fromGradeLabel)
            Text(
                text = "→",
                modifier = Modifier.padding(horizontal = 4.dp),
                color = text3Color(),
                fontSize = 11.sp,
            )
            RatingBadge(item.toGradeLabel)
        },
    )
}

/**
 * Adapts a new-entry item, which has no previous grade, so the trailing slot shows the NEW badge
 * followed only by the target grade.
 */
@Composable
private fun RatingNewEntryRow(
    index: Int,
    item: ProjectRatingNewEntryDto,
    showDivider: Boolean,
    onClick: (() -> Unit)? = null,
) {
    RatingMoveRow(
        logo = item.logo,
        logoText = item.logoText,
        logoColor = Color(item.logoColor(index)),
        name = item.displayName,
        event = item.eventLabel,
        showDivider = showDivider,
        onClick = onClick,
        changeContent = {
            RatingNewBadge()
            Spacer(Modifier.width(4.dp))
            RatingBadge(item.toGradeLabel)
        },
    )
}

/**
 * Shared row layout for both tab kinds; callers supply the trailing grade content and decide
 * whether the row is clickable and divided.
 */
@Composable
private fun RatingMoveRow(
    logo: String,
    logoText: String,
    logoColor: Color,
    name: String,
    event: String,
    showDivider: Boolean,
    onClick: (() -> Unit)? = null,
    changeContent: @Composable () -> Unit,
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (onClick == null) Modifier else Modifier.clickable(onClick = onClick))
                .padding(horizontal = 12.dp, vertical = 9.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DalvovexLogo(
                text = logoText,
                logo = logo,
                color = logoColor,
                style = DalvovexTypography.en12S,
                modifier = Modifier.size(22.dp),
            )
            Spacer(Modifier.width(8.dp))
            // The weighted column takes the width left after the logo and the trailing content, so
            // long names and events are cut to one line with an ellipsis instead of pushing the
            // grade badges off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    name,
                    color = text1Color(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    event,
                    color = text3Color(),
                    fontSize = 10.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                changeContent()
            }
        }
        if (showDivider) {
            // The 42.dp start inset equals 12.dp row padding plus the 22.dp logo plus the 8.dp
            // spacer, so the divider starts under the text column rather than under the logo.
            HorizontalDivider(
                thickness = 1.dp,
                color = Color(0x3324272E),
                modifier = Modifier.padding(start = 42.dp),
            )
        }
    }
}

// A blank coin id yields no click action, so the row is not clickable.
private fun String.ratingClickAction(onClick: (String) -> Unit): (() -> Unit)? {
    // Trimming runs before the emptiness check, so an id of only spaces also counts as blank; an
    // id like " abc " is passed on as "abc", captured once when the lambda is built.
    val coinId = trim().takeIf { it.isNotEmpty() } ?: return null
    return { onClick(coinId) }
}

@Composable
private fun RatingNewBadge() {
    // The badge uses fixed colours rather than theme colours, a translucent fill and border in the
    // same hue behind lighter text, so it looks the same in every theme.
    Text(
        "NEW",
        modifier = Modifier
            .background(Color(0x2E9D6BFF), RoundedCornerShape(4.dp))
            .border(1.dp, Color(0x4D9D6BFF), RoundedCornerShape(4.dp))
            .padding(horizontal = 5.dp, vertical = 1.dp),
        color = Color(0xFFB894FF),
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold,
    )
}
