/*
 * Draws a funding calendar as a rounded card of tappable rows, plus a separate full-width tinted
 * button. FundingCalendarTable walks the item list and passes each item to FundingCalendarRow,
 * placing a thin divider only between rows. Each row opens the item's url through clickableUrl and
 * shows either a remote logo or a letter tile, then the name, an optional amount and the date.
 * ViewAllButton stands alone and handles its own clicks, sharing horizontal padding and accent
 * colour with the table through FundingUiConstants.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.clickableUrl

@Composable
fun FundingCalendarTable(
    items: List<FundingCalendarItem>,
    showAmount: Boolean,
) {
    // The outer padding comes before clip and background, so the screen margin stays outside the
    // card. The 12dp horizontal padding after the background insets the rows inside the tinted
    // surface.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FundingUiConstants.ScreenHorizontalPadding, vertical = 12.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(DalvovexColor.colors.surface1)
            .padding(horizontal = 12.dp),
    ) {
        items.forEachIndexed { index, item ->
            FundingCalendarRow(item = item, showAmount = showAmount)
            // Dividers go only after rows that are not last. With three items, indices 0 and 1 get
            // one and index 2 does not. An empty list gives a card of zero height that still takes
            // its 12dp vertical margins.
            if (index < items.lastIndex) {
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = DalvovexColor.colors.divider,
                )
            }
        }
    }
}

@Composable
private fun FundingCalendarRow(item: FundingCalendarItem, showAmount: Boolean) {
    // clickableUrl sits before the vertical padding, so the tap area includes the 10dp above and
    // below the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableUrl(item.url)
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // isNullOrBlank treats a null, empty or whitespace-only logo as missing. The fallback tile
        // uses the same 28dp size and 8dp corners, so names line up either way.
        if (!item.logo.isNullOrBlank()) {
            DalvoVexAsyncImage(
                model = item.logo,
                modifier = Modifier
                    .size(28.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentDescription = item.name,
            )
        } else {
            // Fallback avatar: first letter on a colored tile
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(item.avatarColor),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = item.letter,
                    style = DalvovexTypography.mix12M.copy(fontWeight = FontWeight.Bold),
                    color = DalvovexColor.colors.tx5,
                )
            }
        }
        // weight(1f) gives the name all leftover width, which pushes the amount and date to the
        // right edge.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            text = item.name,
            style = DalvovexTypography.mix14M,
            color = DalvovexColor.colors.tx5,
        )
        // The amount appears only when the caller enables it and the item has one. Otherwise no
        // space is left for it. Its 16dp end padding separates it from the date.
        if (showAmount && item.amount != null) {
            Text(
                modifier = Modifier.padding(end = 16.dp),
                text = item.amount,
                style = DalvovexTypography.number12,
                color = DalvovexColor.colors.tx5,
            )
        }
        Text(
            text = item.date,
            style = DalvovexTypography.mix11R,
            color = DalvovexColor.colors.tx8,
        )
    }
}

@Composable
fun ViewAllButton(text: String, rightText: String?, onClick: () -> Unit = {}) {
    // Both paddings come before height, clip, background and clickable. This keeps the side
    // margins and the 17dp bottom gap outside the 44dp tap target, and the click ripple stays
    // clipped to the rounded shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FundingUiConstants.ScreenHorizontalPadding)
            .padding(bottom = 17.dp)
            .height(44.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(FundingUiConstants.GreenAccent.copy(alpha = 0.06f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                style = DalvovexTypography.mix14M,
                color = FundingUiConstants.GreenAccent
            )
            // With a null rightText only the main label shows, with no chevron. Otherwise the
            // leading space in the string separates it from the label, and the chevron follows 4dp
            // later.
            if(rightText != null) {
                Text(
                    modifier = Modifier.padding(end = 4.dp),
                    text = " $rightText",
                    style = DalvovexTypography.en12M.copy(
                        fontWeight = FontWeight.Bold
                    ),
                    color = FundingUiConstants.GreenAccent
                )

                Icon(
                    modifier = Modifier.size(16.dp),
                    imageVector = DalvovexIcons.Base.chevronRight,
                    contentDescription = null,
                    tint = FundingUiConstants.GreenAccent
                )
            }
        }
    }
}
