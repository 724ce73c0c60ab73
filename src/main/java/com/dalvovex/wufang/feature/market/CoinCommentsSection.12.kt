package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.navigation.LocalNavController
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import kotlin.math.ceil

@Composable
private fun CommentRichText(
    comment: ContentCommentItemDto,
    includeReplyTarget: Boolean,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(modifier = modifier) {
        val navController = LocalNavController.current
        val info = DalvovexColor.colors.info
        val replyTargetText = comment.replyTargetText(includeReplyTarget = includeReplyTarget)
        val bodyText = commentText(comment, false)
        val annotatedText = buildAnnotatedString {
            if (replyTargetText != null) {
                // This key must match the inlineContent map key, or the chip is not drawn.
                appendInlineContent("coinCommentReplyTarget", replyTargetText)
                append(" ")
            }
            append(bodyText)
        }

        // Keyed on the text, so a layout from older text is dropped and never used for hit
        // testing.
        var layoutResult by remember(annotatedText) {
            mutableStateOf<TextLayoutResult?>(null)
        }

        val inlineContent: Map<String, InlineTextContent> = if (replyTargetText == null) {
            emptyMap()
        } else {
            val textMeasurer = rememberTextMeasurer()
            val density = LocalDensity.current
            val targetStyle = style.replyTargetStyle(info)

            val measuredText = textMeasurer.measure(
                text = AnnotatedString(replyTargetText),
                style = targetStyle,
            )

            // The placeholder is sized in sp, so the measured pixel size is converted back
            // through density and font scale.
            val fontScale = density.density * density.fontScale
            // These margins match the chip's inner padding below: 5dp on each side horizontally
            // and 1dp on each side vertically.
            val hMargin = with(density) { 10.dp.toPx() }
            val vMargin = with(density) { 2.dp.toPx() }
            // The chip is capped at the smaller of the available width and 160dp, and is never
            // narrower than its horizontal margin, even when maxWidth is zero.
            val mChipWidth = with(density) { maxWidth.coerceAtMost(160.dp).toPx() }.coerceAtLeast(hMargin)

            // Example at density 2: a 100px label plus 20px margin plus 2px gives 122px, which
            // fits under a 320px cap. A longer label is cut to the cap and ellipsized inside the
            // chip.
            val width = ceil(
                (measuredText.size.width + hMargin + 2f).coerceAtMost(mChipWidth),
            )
            val height = ceil(measuredText.size.height + vMargin + 1f)

            // Example: 122px at density 2 and font scale 1 gives 61sp, which lays out back to
            // 122px.
            val chipWidth = (width / fontScale).sp
            val chipHeight = (height / fontScale).sp

            mapOf(
                "coinCommentReplyTarget" to InlineTextContent(
                    Placeholder(
                        width = chipWidth,
                        height = chipHeight,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                    ),
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(5.dp))
                            .background(info.copy(alpha = 0.18f))
                            .padding(horizontal = 5.dp, vertical = 1.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = replyTargetText,
                            color = info,
                            style = targetStyle,
                            maxLines = 1,
                            softWrap = false,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                },
            )
        }
        Text(
            text = annotatedText,
            color = color,
            style = style,
            inlineContent = inlineContent,
            onTextLayout = { result -> layoutResult = result },
            modifier = Modifier
                .fillMaxWidth()
                .clickableDollarRoute(
                    text = annotatedText,
                    layoutResult = layoutResult,
                    onClick = { route ->
                        navController.navigate(route)
                    },
                ),
        )
    }
}

// A tap that lands on a dollar route annotation opens that route.
private fun Modifier.clickableDollarRoute(
    text: AnnotatedString,
    layoutResult: TextLayoutResult?,
    onClick: (String) -> Unit,
): Modifier = pointerInput(text, layoutResult, onClick) {
    awaitEachGesture {
        // The final pass lets other pointer handlers see the gesture first.
        val down = awaitFirstDown(pass = PointerEventPass.Final)
        val upOrCancel = waitForUpOrCancellation(pass = PointerEventPass.Final)
        // A cancelled gesture, one consumed by another handler such as a scroll, or a finger that
        // moved past touch slop is not a tap.
        if (upOrCancel == null || (upOrCancel.position - down.position).getDistance() > viewConfiguration.touchSlop) {
            return@awaitEachGesture
        }
        // No navigation happens before the first layout, or when the tap misses a route
        // annotation. The event is then left unconsumed.
        val route = layoutResult?.routeAt(upOrCancel) ?: return@awaitEachGesture
        upOrCancel.consume()
        onClick(route)
    }
}

private fun TextLayoutResult.routeAt(change: PointerInputChange): String? {
    // The first route annotation at the tapped character offset wins.
    val offset = getOffsetForPosition(change.position)
    return layoutInput.text
        .getStringAnnotations(
            tag = "coinCommentDollarRoute",
            start = offset,
            end = offset,
        )
        .firstOrNull()
        ?.item
}
