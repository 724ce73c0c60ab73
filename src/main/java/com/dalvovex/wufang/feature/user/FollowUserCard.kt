/*
 * Renders one entry of a follow list from a UserFollowItem: the avatar on the left, then the name,
 * a subtitle and a tag, and a weekly count on the right for "kol" entries. When there is neither
 * an avatar nor a logo URL, the avatar shows initials over a gradient chosen by avatarColors.
 * Verified users get a badge drawn by rememberVerifiedBadgeIcon and overlaid on the avatar. Tag
 * colors come from tagBadgeColors, indexed by the tag's hash, so equal tag text lands in the same
 * palette slot. The whole row is tappable through clickableUrl.
 */
package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.clickableUrl
import com.dalvovex.wufang.data.remote.dto.UserFollowItem

/** 按字符码之和把 name / handle 稳定地映射到 6 种渐变色之一。 */
private fun avatarColors(name: String): List<Color> {
    // Each entry is a start/end pair fed straight to Brush.linearGradient, so every inner list
    // must hold at least two colors. The list is rebuilt on every call.
    val palette = listOf(
        listOf(Color(0xFF8B5CF6), Color(0xFF6D28D9)),
        listOf(Color(0xFFF97316), Color(0xFFC2410C)),
        listOf(Color(0xFF06B6D4), Color(0xFF0891B2)),
        listOf(Color(0xFF10B981), Color(0xFF047857)),
        listOf(Color(0xFF3B82F6), Color(0xFF1D4ED8)),
        listOf(Color(0xFFEC4899), Color(0xFFBE185D)),
    )
    // The character codes are summed and reduced modulo the 6 palette entries. For example, "ab"
    // gives 97 + 98 = 195, and 195 mod 6 = 3, which picks palette[3]. floorMod keeps the index in
    // 0..5 even if a very long name overflows the sum into a negative Int. An empty name maps to
    // index 0.
    val idx = if (name.isEmpty()) 0 else Math.floorMod(name.fold(0) { acc, c -> acc + c.code }, palette.size)
    return palette[idx]
}

/** 标签按 hashCode 取色的调色板。 */
@Composable
private fun tagBadgeColors(): List<Color> = listOf(
    DalvovexColor.colors.warn,
    DalvovexColor.colors.info,
    DalvovexColor.colors.brand500,
    DalvovexColor.colors.accent500,
    DalvovexColor.colors.down,
    DalvovexColor.colors.purple,
)

/** VerifiedBadge —— 蓝底 + 白色对勾 */
@Composable
fun rememberVerifiedBadgeIcon(): ImageVector = remember {
    // With no keys, remember builds the vector once per call site and reuses it across
    // recompositions. The 16×16 viewport matches the 16dp default size, so one path unit is drawn
    // as one dp.
    ImageVector.Builder(
        name = "VerifiedBadge",
        defaultWidth = 16.dp,
        defaultHeight = 16.dp,
        viewportWidth = 16f,
        viewportHeight = 16f,
    ).apply {
        // The first path is a closed outline filled with solid color and has no stroke. It forms
        // the background of the badge.
        addPath(
            pathData = PathBuilder().apply {
                moveTo(7.16902f, 1.68939f)
                curveTo(7.54854f, 1.30612f, 8.16365f, 1.29290f, 8.55929f, 1.65952f)
                lineTo(9.25720f, 2.30625f)
                curveTo(9.48345f, 2.51590f, 9.79378f, 2.60942f, 10.09820f, 2.55967f)
                lineTo(11.03720f, 2.40620f)
                curveTo(11.56960f, 2.31921f, 12.07500f, 2.67007f, 12.17950f, 3.19922f)
                lineTo(12.36400f, 4.13266f)
                curveTo(12.42380f, 4.43525f, 12.61990f, 4.69332f, 12.89540f, 4.83200f)
                lineTo(13.74530f, 5.25980f)
                curveTo(14.22710f, 5.50231f, 14.42980f, 6.08322f, 14.20340f, 6.57279f)
                lineTo(13.80400f, 7.43640f)
                curveTo(13.67450f, 7.71636f, 13.68150f, 8.04040f, 13.82280f, 8.31453f)
                lineTo(14.25900f, 9.16019f)
                curveTo(14.50620f, 9.63958f, 14.32870f, 10.22870f, 13.85780f, 10.49160f)
                lineTo(13.02700f, 10.95560f)
                curveTo(12.75770f, 11.10590f, 12.57290f, 11.37220f, 12.52610f, 11.67710f)
                lineTo(12.38190f, 12.61760f)
                curveTo(12.30010f, 13.15070f, 11.81030f, 13.52300f, 11.27470f, 13.45890f)
                lineTo(10.32990f, 13.34590f)
                curveTo(10.02370f, 13.30930f, 9.71764f, 13.41610f, 9.50061f, 13.63520f)
                lineTo(8.83111f, 14.31130f)
                curveTo(8.45158f, 14.69460f, 7.83648f, 14.70780f, 7.44084f, 14.34120f)
                lineTo(6.74292f, 13.69450f)
                curveTo(6.51668f, 13.48480f, 6.20635f, 13.39130f, 5.90194f, 13.44110f)
                lineTo(4.96290f, 13.59450f)
                curveTo(4.43057f, 13.68150f, 3.92517f, 13.33070f, 3.82059f, 12.80150f)
                lineTo(3.63610f, 11.86810f)
                curveTo(3.57629f, 11.56550f, 3.38019f, 11.30740f, 3.10468f, 11.16870f)
                lineTo(2.25478f, 10.74090f)
                curveTo(1.77298f, 10.49840f, 1.57033f, 9.91751f, 1.79675f, 9.42794f)
                lineTo(2.19616f, 8.56433f)
                curveTo(2.32564f, 8.28438f, 2.31867f, 7.96034f, 2.17729f, 7.68620f)
                lineTo(1.74116f, 6.84054f)
                curveTo(1.49393f, 6.36115f, 1.67143f, 5.77207f, 2.14237f, 5.50909f)
                lineTo(2.97312f, 5.04518f)
                curveTo(3.24242f, 4.89479f, 3.42725f, 4.62855f, 3.47401f, 4.32366f)
                lineTo(3.61823f, 3.38316f)
                curveTo(3.69999f, 2.85000f, 4.18986f, 2.47776f, 4.72543f, 2.54181f)
                lineTo(5.67020f, 2.65480f)
                curveTo(5.97646f, 2.69143f, 6.28249f, 2.58468f, 6.49952f, 2.36550f)
                // The last segment returns to the moveTo point, and close() then seals the outline
                // so the fill covers the whole shape.
                lineTo(7.16902f, 1.68939f)
                close()
            }.nodes,
            fill = SolidColor(Color(0xFF02ADED)),
        )
        // The second path is open and stroke-only, a 1-unit white line with round caps. It has no
        // fill, so only the check mark line is painted on top of the first path.
        addPath(
            pathData = PathBuilder().apply {
                moveTo(10.6495f, 6.4671f)
                lineTo(7.7494f, 9.36717f)
                curveTo(7.5932f, 9.52338f, 7.33993f, 9.52338f, 7.18372f, 9.36717f)
                lineTo(5.72212f, 7.90557f)
            }.nodes,
            stroke = SolidColor(Color.White),
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Round,
        )
    }.build()
}

@Composable
fun FollowUserItem(
    item: UserFollowItem,
    modifier: Modifier = Modifier,
) {
    // The modifier order matters here. clip comes before background so the fill gets rounded
    // corners. clickableUrl comes before padding so the padded area also responds to taps. It
    // receives url, or link_url when url is null.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.bg2)
            .clickableUrl(item.url ?: item.link_url)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 头像区 (48x48)：有图时 bg5 底 + 图片 / 无图时渐变底 + 首字母
        Box(modifier = Modifier.size(48.dp)) {
            // A null or blank avatar falls back to logo. The gradient and initials are used only
            // when both are blank.
            val avatarUrl = (item.avatar.orEmpty().ifBlank { item.logo.orEmpty() })
            val avatarBg = if (avatarUrl.isBlank()) {
                // The elvis operator only covers null. An empty but non-null name is used as the
                // key as is, and the empty check in avatarColors maps it to the first gradient.
                val gradientKey = item.name ?: item.handle.orEmpty()
                Modifier.background(Brush.linearGradient(avatarColors(gradientKey)))
            } else {
                Modifier.background(DalvovexColor.colors.bg5)
            }
            // CircleShape is clipped before the background from avatarBg is applied, so both the
            // gradient and the image are cut to a 48dp circle.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .then(avatarBg),
                contentAlignment = Alignment.Center,
            ) {
                // This repeats the blank test from avatarBg, so the bg5 backdrop always pairs with
                // the image and the gradient always pairs with the initials.
                if (avatarUrl.isNotBlank()) {
                    DalvoVexAsyncImage(model = avatarUrl)
                } else {
                    val nameSource = item.name ?: item.handle.orEmpty()
                    // This takes the first two characters, so "Alice" becomes "Al". A name source
                    // with no characters shows "?".
                    val initials = nameSource.take(2).ifEmpty { "?" }
                    Text(
                        text = initials,
                        color = Color.White,
                        style = DalvovexTypography.cn14M,
                    )
                }
            }

            // verified 蓝 badge — 用 ImageVector.Builder 自绘
            if (item.verified == true) {
                // Color.Unspecified turns off tinting, so the badge keeps the blue and white
                // painted into its paths. The offset moves it 2dp past the avatar box's
                // bottom-right corner. The box does not clip, so the badge overhangs the avatar.
                Icon(
                    imageVector = rememberVerifiedBadgeIcon(),
                    contentDescription = null,
                    tint = Color.Unspecified,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .offset(x = 2.dp, y = 2.dp)
                        .size(16.dp),
                )
            }
        }
        // This sets a fixed 12dp gap between the avatar and the text column. Because the column is
        // weighted, it takes all the remaining width.
        Spacer(modifier = Modifier.width(12.dp))

        // 中段: name + 次行 (handle · followers_text) + tag badge
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // A null name still takes a line, rendered as an empty string.
            Text(
                text = item.name.orEmpty(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = DalvovexTypography.cn16M,
                color = DalvovexColor.colors.tx5,
            )
            // The separator is added only when something precedes it. A handle "@x" with followers
            // "1.2k" gives "@x · 1.2k", while followers alone give "1.2k".
            val sub = buildString {
                if (!item.handle.isNullOrBlank()) append(item.handle)
                if (!item.followers_text.isNullOrBlank()) {
                    if (isNotEmpty()) append(" · ")
                    append(item.followers_text)
                }
            }
            // When both handle and followers_text are missing or blank, the subtitle line is left
            // out entirely rather than drawn empty.
            if (sub.isNotBlank()) {
                Text(
                    text = sub,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = DalvovexTypography.cn12R,
                    color = DalvovexColor.colors.tx8,
                )
            }
            val tag = item.tag.orEmpty()
            if (tag.isNotBlank()) {
                val tagColors = tagBadgeColors()
                // The index is String.hashCode reduced modulo the six theme colors. floorMod maps
                // negative hashes into 0..5, so equal tag text always picks the same slot.
                val tagColor = tagColors[Math.floorMod(tag.hashCode(), tagColors.size)]
                // The badge background is the tag's color at 14% alpha, and the text uses the same
                // color at full opacity.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(tagColor.copy(alpha = 0.14f))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                ) {
                    Text(
                        text = tag,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = DalvovexTypography.mix11R,
                        color = tagColor,
                    )
                }
            }
        }

        // 右段: weekly_new_tweets 仅 type=kol 才展示
        val weekly = item.weekly_new_tweets
        // The count is shown only when type equals "kol" exactly, since the comparison is
        // case-sensitive, and only when weekly_new_tweets is non-null and non-empty. Otherwise
        // neither the spacer nor the column is emitted.
        if (item.type == "kol" && !weekly.isNullOrEmpty()) {
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // The value is printed as-is after a literal "+" prefix.
                Text(
                    text = "+$weekly",
                    color = DalvovexColor.colors.up,
                    style = DalvovexTypography.number16.copy(fontWeight = FontWeight.Bold),
                )
                // The caption under the count comes from a string resource.
                Text(
                    text = stringResource(R.string.hardcoded_cn_2339),
                    color = DalvovexColor.colors.tx8,
                    style = DalvovexTypography.cn10R,
                )
            }
        }
    }
}
