/*
 * Compose pieces for one comment: a row of image thumbnails and a row with like and reply actions.
 * CommentImages sizes its thumbnails from the width of the enclosing BoxWithConstraints. Tapping a
 * thumbnail packs the whole URL list and the tapped position into a JSON string and navigates to
 * the image viewer route. CommentActionRow keeps no like state of its own: the caller passes the
 * count, the liked and pending flags, and handles both callbacks.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.feature.home.information.brand500
import com.dalvovex.wufang.feature.home.information.surface3Color
import com.dalvovex.wufang.feature.home.information.text3Color
import org.json.JSONArray
import org.json.JSONObject

@Composable
/** Renders comment thumbnails: one image at the given width, otherwise up to three in a row. */
internal fun CommentImages(
    imageUrls: List<String>,
    singleWidth: Dp,
    controller: NavHostController,
    boxScope: BoxWithConstraintsScope
) {
    val itemSpace = 8.dp
    val imageColumnCount = 3
    // Both branches keep at most three URLs. An empty list still takes the multi-image branch
    // below but draws nothing.
    val visibleUrls = if (imageUrls.size == 1) imageUrls.take(1) else imageUrls.take(imageColumnCount)
    // A lone image uses the caller's width. Otherwise the width minus two 8dp gaps is split in
    // three, for example (336dp - 16dp) / 3 ≈ 106.7dp. Two images get that same third, so they
    // leave the last slot empty. The coercion stops a negative size when maxWidth is under 16dp.
    val imageSize = if (visibleUrls.size == 1) {
        singleWidth
    } else {
        ((boxScope.maxWidth - itemSpace * 2f) / 3f).coerceAtLeast(0.dp)
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(itemSpace),
        verticalAlignment = Alignment.CenterVertically
    ) {
        visibleUrls.forEachIndexed { imageIndex, imageUrl ->
            DalvoVexAsyncImage(
                imageUrl,
                Modifier
                    .size(imageSize)
                    .clip(RoundedCornerShape(6.dp))
                    .clickable {
                        // The viewer gets the full imageUrls, not just the visible ones.
                        // imageIndex still points at the tapped image because visibleUrls is a
                        // prefix of imageUrls.
                        controller.navigate(
                            AppRoutes.imageViewer(
                                imageUrls.toImageViewerPayload(imageIndex)
                            )
                        )
                    }
                    .background(surface3Color()),
                contentScale = ContentScale.Crop,
                shape = RoundedCornerShape(6.dp),
                borderColor = DalvovexColor.colors.border,
                borderWidth = 0.5.dp
            )
        }
    }
}

/**
 * Builds a string of the form {"images":[urls],"index":n}, which AppRoutes.imageViewer receives as
 * its argument.
 */
private fun List<String>.toImageViewerPayload(
    initialIndex: Int
): String = JSONObject()
    .put("images", JSONArray(this))
    .put("index", initialIndex)
    .toString()

@Composable
/** Shows the "赞 · count" like action and a reply action for the comment. */
internal fun CommentActionRow(
    likeCount: Int,
    isLiked: Boolean,
    isLikePending: Boolean,
    onLikeClick: () -> Unit,
    onReplyClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A confirmed like takes priority over a pending one. While the request is in flight, the
    // brand colour is dimmed to 58% alpha.
    val likeColor = when {
        isLiked -> brand500()
        isLikePending -> brand500().copy(alpha = 0.58f)
        else -> text3Color()
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clicks are disabled once the comment is liked or a like is pending. This blocks a second
        // like request and gives no way to unlike from here. There is no ripple, and the
        // remembered interaction source survives recomposition.
        Row(
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = !isLiked && !isLikePending,
                onClick = onLikeClick
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_list_thumbs_up),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = likeColor
            )
            // The count is shown as the raw Int, with no abbreviation for large numbers.
            Text(
                text = "赞 · $likeCount",
                modifier = Modifier.padding(start = 3.dp),
                color = likeColor,
                style = DalvovexTypography.mix11R
            )
        }
        // Reply has no enabled flag, so it stays clickable whatever the like state is.
        Text(
            text = stringResource(R.string.hardcoded_cn_2064),
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onReplyClick
            ),
            color = text3Color(),
            style = DalvovexTypography.mix11R
        )
    }
}
