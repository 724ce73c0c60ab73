/*
 * Draws the bottom bar of a detail screen: a divider, then a row holding a pill-shaped comment
 * placeholder followed by favorite, comment and thumbs-up buttons. The bar keeps no state of its
 * own. The caller passes the favorite flag, the comment count text and the click callbacks, and
 * each tap simply calls one callback. All three icon buttons go through DetailBottomIconButton, so
 * they share a 38dp size, centered content and no ripple.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChatBubbleOutline
import androidx.compose.material.icons.rounded.ThumbUpOffAlt
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * Every callback defaults to doing nothing. commentCount is shown exactly as given, and a blank
 * string hides the badge.
 */
@Composable
fun DetailBottomBar(
    commentCount: String,
    modifier: Modifier = Modifier,
    isFavorite: Boolean = false,
    favoriteIcon: Int = R.drawable.ic_detail_follow,
    favoriteSelectedIcon: Int = R.drawable.ic_detail_followed,
    favoriteEnabled: Boolean = true,
    onInputClick: () -> Unit = {},
    onCommentClick: () -> Unit = {},
    onFavoriteClick: () -> Unit = {},
    onThumbsUpClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider sits outside the padded row, so it always marks the top edge of the bar,
        // above any navigation-bar inset.
        HorizontalDivider(
            color = borderColor(),
            thickness = 1.dp
        )
        // The navigation-bar padding comes before the height and background, so the bar is 64dp
        // plus the inset tall. The background and the horizontal padding cover only the 64dp
        // content area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .height(64.dp)
                .background(DalvovexColor.colors.bg)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With weight(1f) the pill takes whatever width is left after the three 38dp buttons
            // and the favorite button's 8dp start padding. A 999dp radius is clamped to half of
            // the 38dp height, so both ends come out fully round. Clipping before background and
            // border keeps the fill inside the pill, and clickable comes before padding so the
            // whole pill responds to taps.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(38.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(surface2Color())
                    .border(1.dp, borderColor(), RoundedCornerShape(999.dp))
                    .clickable { onInputClick() }
                    .padding(horizontal = 14.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // No content description is given because the hint text next to it already says
                // what the pill does.
                Icon(
                    imageVector = Icons.Rounded.ChatBubbleOutline,
                    contentDescription = null,
                    modifier = Modifier.size(17.dp),
                    tint = text3Color()
                )
                Text(
                    text = stringResource(R.string.information_comment_hint),
                    modifier = Modifier.padding(start = 8.dp),
                    color = text3Color(),
                    style = DalvovexTypography.mix14R
                )
            }

            // Only the favorite button wires enabled. When it is false, taps are ignored but the
            // icon is drawn the same way.
            DetailBottomIconButton(
                onClick = onFavoriteClick,
                enabled = favoriteEnabled,
                modifier = Modifier.padding(start = 8.dp),
            ) {
                // isFavorite picks both drawable and tint: true gives favoriteSelectedIcon in
                // brand500, false gives favoriteIcon in text2.
                Icon(
                    painter = painterResource(if (isFavorite) favoriteSelectedIcon else favoriteIcon),
                    contentDescription = stringResource(R.string.information_collect),
                    modifier = Modifier.size(24.dp),
                    tint = if (isFavorite) brand500() else text2Color()
                )
            }

            DetailBottomIconButton(onClick = onCommentClick) {
                Icon(
                    painter = painterResource(R.drawable.ic_item_msg),
                    contentDescription = stringResource(R.string.information_comment),
                    modifier = Modifier.size(24.dp),
                    tint = text2Color()
                )
                // Comment count badge at the icon's upper right
                if (commentCount.isNotBlank()) {
                    // The button's Box centers both the icon and this badge. The offset then moves
                    // the badge 19dp right and 14dp up from that centered spot. Offset does not
                    // change layout size, so the badge never enlarges the 38dp button.
                    Box(
                        modifier = Modifier
                            .offset(x = 19.dp, y = (-14).dp)
                            .clip(RoundedCornerShape(7.dp))
                            .background(DalvovexColor.colors.accent500)
                            .padding(horizontal = 4.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The 9-size white text sits in a box with 4dp horizontal padding and a
                        // 7dp corner radius, so short counts form a small pill.
                        Text(
                            text = commentCount,
                            color = Color.White,
                            style = DalvovexTypography.mixed(
                                9,
                                FontWeight.Normal,
                                1.35f
                            ),
                        )
                    }
                }
            }
            DetailBottomIconButton(onClick = onThumbsUpClick) {
                Icon(
                    imageVector = Icons.Rounded.ThumbUpOffAlt,
                    contentDescription = stringResource(R.string.information_like),
                    modifier = Modifier.size(24.dp),
                    tint = text2Color()
                )
            }
        }
    }
}

/**
 * A fixed 38dp square tap target that centers its content and draws no pressed indication.
 */
@Composable
private fun DetailBottomIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Remembered so the same interaction source survives recomposition while it is handed to
    // clickable with indication = null.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .size(38.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Everything emitted here is stacked and centered, which is why the comment badge needs an
        // explicit offset.
        content()
    }
}
