package com.dalvovex.wufang.feature.market

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.data.remote.dto.ContentCommentItemDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentSegmentDto
import com.dalvovex.wufang.data.remote.dto.ContentCommentUserDto
import com.dalvovex.wufang.feature.home.information.brand500
import kotlin.math.abs

@Composable
private fun commentText(
    dto: ContentCommentItemDto,
    includeReplyTarget: Boolean,
): AnnotatedString {
    val mentionColor = DalvovexColor.colors.info
    val hashtagColor = brand500()
    val dollarColor = DalvovexColor.colors.accent500
    return buildAnnotatedString {
        val replyUser = dto.replyToUser
        if (includeReplyTarget && replyUser != null && replyUser.name.isNotBlank()) {
            withStyle(SpanStyle(color = mentionColor, fontWeight = FontWeight.SemiBold)) {
                append("@${replyUser.name}")
            }
            append(" ")
        }

        // Comments without segments are shown as a single plain text segment.
        val segments = dto.contentSegments.ifEmpty {
            listOf(ContentCommentSegmentDto("text", dto.content))
        }
        segments.forEach { segment ->
            val display = segment.text.orEmpty()
            // Whitespace-only segments are dropped entirely, not appended.
            if (display.isBlank()) return@forEach
            when (segment.trigger) {
                "#" -> withStyle(SpanStyle(color = hashtagColor, fontWeight = FontWeight.SemiBold)) { append(display) }
                "$" -> {
                    withStyle(SpanStyle(color = dollarColor, fontWeight = FontWeight.SemiBold)) {
                        // The route is attached as an annotation so a tap can navigate to it.
                        val route = dollarSegmentRoute(segment)
                        // The annotation is pushed and popped under the same condition so it spans
                        // exactly the displayed text.
                        if (route != null) {
                            pushStringAnnotation(
                                tag = "coinCommentDollarRoute",
                                annotation = route,
                            )
                        }

                        append(display)

                        if (route != null) {
                            pop()
                        }
                    }
                }
                "@" -> withStyle(SpanStyle(color = mentionColor, fontWeight = FontWeight.SemiBold)) { append(display) }
                else -> append(display)
            }
        }
    }
}

private fun dollarSegmentRoute(segment: ContentCommentSegmentDto): String? {
    if (segment.trigger != "\$") return null

    // The group is lowercased, so category matching ignores case.
    val category = segment.group.orEmpty().lowercase()
    val routeId = dollarSegmentRouteId(segment, category)
    if (routeId.isBlank()) return null

    return when (category) {
        "token" -> AppRoutes.coinDetail(routeId)
        "sector" -> AppRoutes.sectorDetail(routeId)
        "whale" -> AppRoutes.whaleDetail(whaleSegmentRouteId(segment) ?: return null)
        "wallet" -> AppRoutes.walletDetail(routeId)
        "exchange" -> AppRoutes.exchangeDetail(routeId)
        else -> null
    }
}

private fun dollarSegmentRouteId(
    segment: ContentCommentSegmentDto,
    category: String,
): String {
    // The display fallback strips a leading "$" so it can serve as an id.
    val display = segment.text.orEmpty()
        .trim()
        .removePrefix("\$")
        .trim()

    return when (category) {
        "token" -> segment.id.orEmpty()
            .ifBlank { segment.symbol.orEmpty() }
            .ifBlank { segment.name.orEmpty() }
            .ifBlank { display }
        "sector" -> segment.id.orEmpty().ifBlank { segment.name.orEmpty() }.ifBlank { display }
        "whale" -> segment.id.orEmpty().ifBlank { segment.name.orEmpty() }.ifBlank { display }
        "wallet" -> segment.id.orEmpty().ifBlank { segment.name.orEmpty() }.ifBlank { display }
        "exchange" -> segment.id.orEmpty().ifBlank { segment.name.orEmpty() }.ifBlank { display }
        else -> ""
    }.trim()
}

// Whale ids have the form "chain:symbol"; the symbol part is required.
private fun whaleSegmentRouteId(segment: ContentCommentSegmentDto): String? {
    // limit = 2 keeps any later colons in the symbol, so "a:b:c" gives chain "a" and symbol "b:c".
    // With no colon, the symbol is blank and null is returned. A blank chain leaves just the
    // symbol.
    val parts = segment.id.orEmpty().split(":", limit = 2).map { it.trim() }
    val chain = parts.getOrNull(0).orEmpty()
    val symbol = parts.getOrNull(1).orEmpty()
    if (symbol.isBlank()) {
        return null
    }

    return listOf(chain, symbol)
        .filter { it.isNotBlank() }
        .joinToString(":")
}

private fun replyTargetText(dto: ContentCommentItemDto, includeReplyTarget: Boolean): String? {
    if (!includeReplyTarget) return null

    val replyName = dto.replyToUser
        ?.name
        ?.takeIf { it.isNotBlank() }
        ?: return null

    return "@$replyName"
}

private fun replyTargetStyle(
    style: TextStyle,
    mentionColor: Color,
): TextStyle {
    // lineHeight is set equal to the font size for a tight reply line. When fontSize is
    // unspecified, the style's lineHeight is used instead.
    val fontSize = if (style.fontSize != TextUnit.Unspecified) {
        style.fontSize
    } else {
        style.lineHeight
    }

    return style.copy(
        color = mentionColor,
        fontWeight = FontWeight.SemiBold,
        lineHeight = fontSize,
    )
}

private fun ContentCommentUserDto.getDisplayName(): String =
    name.ifBlank { "DalvoVex" }

private fun ContentCommentItemDto.isLikedByMe(): Boolean =
    isLike == 1

private fun ContentCommentItemDto.isLiked(likedCommentIds: Set<Long>): Boolean =
    isLikedByMe() || likedCommentIds.contains(id)

private fun ContentCommentItemDto.resolvedLikeCount(likedCommentIds: Set<Long>): Int {
    val baseCount = likeCount
    // The local like adds 1 only when the server has not already counted it. likeCount 4 with
    // isLike 0 and the id in the set shows 5; with isLike 1 it stays 4.
    val localLikeCount = if (!isLikedByMe() && likedCommentIds.contains(id)) 1 else 0

    return baseCount + localLikeCount
}

private fun ContentCommentUserDto.getAvatarText(): String =
    badge.ifBlank {
        name.take(1)
    }.ifBlank { "W" }

private fun ContentCommentItemDto.getTimeText(): String =
    timeDesc.ifBlank { createdAt }

@Composable
private fun commentSortLabel(sort: String): String {
    // Any sort other than "hot" is labelled latest.
    return when (normalizeCoinCommentSort(sort)) {
        "hot" -> stringResource(R.string.sector_comment_hot)
        else -> stringResource(R.string.sector_comment_latest)
    }
}

// Picks a stable avatar colour from the user id, or from the display name when there is no id.
private fun ContentCommentUserDto.avatarColor(): Color {
    val colors = listOf(
        Color(0xFF2EF2A0),
        Color(0xFFFF5A4F),
        Color(0xFFFF9F2E),
        Color(0xFF8D67FF),
        Color(0xFF12C7FF),
    )
    val seed = id?.takeIf { it > 0L } ?: getDisplayName().hashCode().toLong()

    // mod rather than % keeps the index non-negative even when abs overflows for Int.MIN_VALUE;
    // the Long seed is truncated to Int first. A seed of 7 picks index 2.
    return colors[abs(seed.toInt()).mod(colors.size)]
}
