// The object ComposableSingletonsTestPageComponentsKt (its own file) takes this file's default class name.
@file:JvmName("ComposableSingletonsTestPageComponentsPreviewsKt")

package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.rounded.Check
import androidx.compose.ui.text.style.TextAlign

// Preview content for the test page components: header bars, a search bar and bottom tab rows.
object ComposableSingletonsTestPageComponents {
    /**
     * The lambda is stored in a property of an object, so it is built once, when the object is
     * first used, and every caller then reuses that one instance. Its ColumnScope receiver means
     * its five rows stack inside the caller's Column and take that Column's spacing. In each row
     * the modifier order matters. Clip comes before background so the fill follows the rounded
     * shape. Border comes after the fill so it draws over the fill's edge. Padding comes last, so
     * it insets only the children and leaves the full bounds to the background and border.
     */
    val componentPreviewSection: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(DalvovexColor.colors.glassBar)
                .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With spacedBy(8.dp), every pair of neighbouring children in this header row gets an
            // 8dp gap, including the pairs on either side of the Spacer further on.
            Icon(
                Icons.Rounded.AutoAwesome,
                contentDescription = null,
                tint = DalvovexColor.colors.brand500,
                modifier = Modifier.size(18.dp)
            )
            Text(
                "DALVOVEX",
                color = DalvovexColor.colors.brand500,
                style = DalvovexTypography.en14S
            )
            // copy(alpha = 0.08f) keeps the brand colour's RGB and changes only its alpha, so the
            // chip's background is a faint tint of its own text colour.
            LibraryChip("AI", DalvovexColor.colors.brand500, DalvovexColor.colors.brand500.copy(alpha = 0.08f))
            // The weighted Spacer takes all the width left after the fixed-width children and the
            // gaps, which pushes the search button and the avatar to the end edge; without it they
            // would sit right after the chip.
            Spacer(Modifier.weight(1f))
            ShellIconButton(Icons.Rounded.Search)
            // A Box draws its children in order, so the dot, declared second, is painted over the
            // avatar and pinned to the box's top-end corner.
            Box(contentAlignment = Alignment.TopEnd) {
                LibraryAvatar("CZ", 28.dp, AvatarBlue)
                // The dot is clipped to a circle before it is filled. Its 1dp border uses the page
                // background colour, so it reads as a ring that separates the dot from the avatar
                // beneath it.
                Box(
                    Modifier
                        .size(7.dp)
                        .clip(CircleShape)
                        .background(DalvovexColor.colors.accent500)
                        .border(1.dp, DalvovexColor.colors.bg, CircleShape)
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(DalvovexColor.colors.surface1)
                .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp))
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ShellIconButton(Icons.AutoMirrored.Rounded.ArrowBack)
            Text("BTC", color = DalvovexColor.colors.text1, style = DalvovexTypography.h3)
            // weight(1f) lets the caption take the width left after the unweighted children are
            // measured, so the star and search buttons end up at the row's end edge.
            Text(stringResource(R.string.hardcoded_cn_2201, ), color = DalvovexColor.colors.text3, style = DalvovexTypography.caption, modifier = Modifier.weight(1f))
            ShellIconButton(Icons.Rounded.Star)
            ShellIconButton(Icons.Rounded.Search)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(DalvovexColor.colors.surface2)
                .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(999.dp))
                .padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 999dp corner radius on this row is scaled down to fit the row's bounds. At 42dp
            // tall, each pair of corners (999 + 999) is scaled by 42/1998, giving 21dp radii, so
            // both ends are full semicircles and the row is a pill.
            Icon(Icons.Rounded.Search, null, tint = DalvovexColor.colors.text3, modifier = Modifier.size(18.dp))
            // maxLines = 1 with an ellipsis keeps a long hint on one line, cut off with "…",
            // instead of wrapping past the fixed 42dp height.
            Text(
                stringResource(R.string.hardcoded_cn_2202, ),
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.caption,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(DalvovexColor.colors.surface1)
                .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(16.dp))
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // SpaceBetween puts the first and last items on the row's edges and splits the
            // leftover width into equal gaps between the five items. Only the first tab here gets
            // true as its third argument.
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3198, ), Icons.Rounded.Search, true)
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3199, ), Icons.Rounded.Star)
            // The gradient is built with no start or end points, so it runs from the top-left
            // toward the bottom-right through brand300, brand500 and brand700. The 3dp border in
            // the background colour is drawn inside the 46dp circle, so the visible gradient disc
            // is 46 − 2×3 = 40dp across.
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .clip(CircleShape)
                    .background(
                        Brush.linearGradient(
                            listOf(DalvovexColor.colors.brand300, DalvovexColor.colors.brand500, DalvovexColor.colors.brand700)
                        )
                    )
                    .border(3.dp, DalvovexColor.colors.bg, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The box's Center alignment places the 22dp icon in the middle of the 46dp
                // circle.
                Icon(Icons.Rounded.AutoAwesome, null, tint = DalvovexColor.colors.onBrand, modifier = Modifier.size(22.dp))
            }
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3149, ), Icons.Rounded.KeyboardArrowUp)
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3177, ), Icons.Rounded.AutoAwesome)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(62.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(DalvovexColor.colors.surface1)
                .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(16.dp))
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This row has the same five slots as the one above. Here the centre slot is a plain
            // MiniBottomTab with a literal label, and it is the only tab in this row that passes
            // true.
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3198, ), Icons.Rounded.Search)
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3199, ), Icons.Rounded.Star)
            MiniBottomTab("DalvoVex AI", Icons.Rounded.AutoAwesome, true)
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3149, ), Icons.Rounded.KeyboardArrowUp)
            MiniBottomTab(stringResource(R.string.hardcoded_cn_3177, ), Icons.Rounded.AutoAwesome)
        }

    }

}

/**
 * Being a ColumnScope extension, the function can only be called inside a Column, and its two rows
 * stack vertically in that Column.
 */
@Composable
private fun ColumnScope.ChipRows() {
    // horizontalScroll measures the row with unbounded width, so the chips keep their natural
    // widths and can run past the screen edge. Each row gets its own rememberScrollState, so
    // scrolling one row doesn't move the other, and each position survives recomposition. Top
    // alignment lines up chips of different heights along their top edges.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
        modifier = Modifier.horizontalScroll(rememberScrollState()),
    ) {
        // Each status chip pairs a theme text colour with its matching theme background, for
        // example up with upBg.
        LibraryChip(
            text = "UP +12.8%",
            textColor = DalvovexColor.colors.up,
            background = DalvovexColor.colors.upBg,
        )
        LibraryChip(
            text = "DOWN -4.2%",
            textColor = DalvovexColor.colors.down,
            background = DalvovexColor.colors.downBg,
        )
        LibraryChip(
            text = "WARN",
            textColor = DalvovexColor.colors.warn,
            background = DalvovexColor.colors.warnBg,
        )
        LibraryChip(
            text = "INFO",
            textColor = DalvovexColor.colors.info,
            background = DalvovexColor.colors.infoBg,
        )
        // The neutral chip has no tint pair of its own, so it uses text2 on surface2.
        LibraryChip(
            text = "NEUTRAL",
            textColor = DalvovexColor.colors.text2,
            background = DalvovexColor.colors.surface2,
        )
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
        modifier = Modifier.horizontalScroll(rememberScrollState()),
    ) {
        // The HOT background comes from accent500 at 14% alpha through copy, not from a background
        // colour in the theme.
        LibraryChip(
            text = "HOT",
            textColor = DalvovexColor.colors.accent500,
            background = DalvovexColor.colors.accent500.copy(alpha = 0.14f),
        )
        LibraryChip(
            text = "LIVE",
            textColor = DalvovexColor.colors.up,
            background = DalvovexColor.colors.upBg,
        )
        LibraryChip(
            text = "TECH",
            textColor = DalvovexColor.colors.info,
            background = DalvovexColor.colors.infoBg,
        )
        // This AI chip uses the same brand500 text on an 8% brand tint as the AI chip in the
        // header row of componentPreviewSection.
        LibraryChip(
            text = "AI",
            textColor = DalvovexColor.colors.brand500,
            background = DalvovexColor.colors.brand500.copy(alpha = 0.08f),
        )
        // The change values are fixed strings. Their signs are not computed, and nothing ties them
        // to the colour argument.
        CoinChip(
            symbol = "BTC",
            color = DalvovexColor.colors.accent500,
            change = "+2.4%",
        )
        CoinChip(
            symbol = "ETH",
            color = DalvovexColor.colors.info,
            change = "-1.2%",
        )
    }
}

/**
 * These three cards are stacked in the caller's Column and add no spacing of their own between
 * them. Any gap comes from that Column's arrangement.
 */
@Composable
private fun ColumnScope.ComponentPreviewSection() {
    // With no horizontalArrangement the row uses the default Start with no gaps, so the 40dp badge
    // sits flush against the text column.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface1)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge is a 40dp circle filled with accent500 at 18% alpha, with the letter centred
        // on it.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(DalvovexColor.colors.accent500.copy(alpha = 0.18f)),
            contentAlignment = Alignment.Center,
        ) {
            Text("B", color = DalvovexColor.colors.accent500, style = DalvovexTypography.en14S)
        }
        // weight(1f) gives the name column the width left after the badge and the price column,
        // which pushes the price column to the end edge.
        Column(modifier = Modifier.weight(1f)) {
            Text("Bitcoin", style = DalvovexTypography.bodyStrong, color = DalvovexColor.colors.text1)
            Text(stringResource(R.string.hardcoded_cn_3208), style = DalvovexTypography.micro, color = DalvovexColor.colors.text3)
        }
        // End alignment right-aligns the price and the chip under each other, even when their
        // widths differ.
        Column(horizontalAlignment = Alignment.End) {
            // In a Kotlin string a $ followed by a digit does not start a template, so "$68,432"
            // prints the dollar sign as is. The "\$68,432.50" in ComponentPreviewSectionContent
            // escapes it explicitly, and both render the same sign.
            Text("$68,432", style = DalvovexTypography.numberLg, color = DalvovexColor.colors.text1)
            LibraryChip("+2.48%", DalvovexColor.colors.up, DalvovexColor.colors.upBg)
        }
    }
    // The background fades diagonally from a 14% brand tint to surface1, and it is framed by a 22%
    // brand border with the same 14dp corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(
                Brush.linearGradient(
                    listOf(
                        DalvovexColor.colors.brand500.copy(alpha = 0.14f),
                        DalvovexColor.colors.surface1,
                    ),
                ),
            )
            .border(1.dp, DalvovexColor.colors.brand500.copy(alpha = 0.22f), RoundedCornerShape(14.dp))
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        ShellIconButton(Icons.Rounded.AutoAwesome)
        // The weighted text column fills the space between the icon button and the button, so the
        // button stays at the end edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.hardcoded_cn_3209), style = DalvovexTypography.bodyStrong, color = DalvovexColor.colors.text1)
            Text(stringResource(R.string.hardcoded_cn_3210), style = DalvovexTypography.caption, color = DalvovexColor.colors.text3)
        }
        // The first three arguments are positional and the rest are named. The explicit height of
        // 34dp is passed here to fit the card.
        LibraryButton(stringResource(R.string.hardcoded_cn_2203), Icons.Rounded.AutoAwesome, DalvovexColor.colors.brandSolid, contentColor = DalvovexColor.colors.onBrand, height = 34.dp)
    }
    // spacedBy(8.dp) puts 8dp between the tag row, the headline and the source row. The 14dp
    // padding comes after the border, so all three sit inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(
                Brush.linearGradient(
                    listOf(DalvovexColor.colors.surface2, DalvovexColor.colors.brand500.copy(alpha = 0.08f)),
                ),
            )
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(16.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            LibraryChip("HOT", DalvovexColor.colors.accent500, DalvovexColor.colors.accent500.copy(alpha = 0.14f))
            Text(stringResource(R.string.hardcoded_cn_2204), style = DalvovexTypography.micro, color = DalvovexColor.colors.text3)
        }
        Text(stringResource(R.string.hardcoded_cn_3211), style = DalvovexTypography.h3, color = DalvovexColor.colors.text1)
        Row(verticalAlignment = Alignment.CenterVertically) {
            LibraryAvatar("CN", 24.dp, AvatarOrange)
            // weight is parent data for the Row, so where it sits in the chain doesn't change the
            // share it gets. The 8dp start padding is taken out of that share, which gives a gap
            // after the avatar and still pushes the chip to the end.
            Text("CoinDesk · 2h", modifier = Modifier.padding(start = 8.dp).weight(1f), style = DalvovexTypography.caption, color = DalvovexColor.colors.text2)
            LibraryChip(stringResource(R.string.hardcoded_cn_3212), DalvovexColor.colors.up, DalvovexColor.colors.upBg)
        }
    }
}

// Preview content for the component section: a rounded panel of list rows and a rounded panel of switch rows.
@Composable
private fun ColumnScope.componentPreviewContent() {
    // The Column has no padding and uses Top arrangement with no spacing, so the rows touch and
    // the PreviewDivider calls are the only separators. Because clip comes before the children are
    // drawn, any row content near the corners is also cut to the 12dp rounded shape.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top,
    ) {
        // The arguments are positional: two resource strings, a value text and the colour paired
        // with it.
        LibraryListRow(
            stringResource(R.string.hardcoded_cn_2205),
            stringResource(R.string.hardcoded_cn_3214),
            "8",
            DalvovexColor.colors.down,
        )
        // Dividers go only between rows, so three rows get two dividers and the last row ends on
        // the panel's border.
        PreviewDivider()
        LibraryListRow(
            stringResource(R.string.user_res_fixed_1049),
            stringResource(R.string.hardcoded_cn_3215),
            "1,280",
            DalvovexColor.colors.brand500,
        )
        PreviewDivider()
        // In this third row the value is itself a resource string, not a numeric literal.
        LibraryListRow(
            stringResource(R.string.user_res_fixed_1000),
            stringResource(R.string.hardcoded_cn_3216),
            stringResource(R.string.hardcoded_cn_3217),
            DalvovexColor.colors.warn,
        )
    }
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top,
    ) {
        // Only the last switch row passes false.
        SwitchListRow(stringResource(R.string.hardcoded_cn_2134), true)
        PreviewDivider()
        SwitchListRow(stringResource(R.string.hardcoded_cn_3218), true)
        PreviewDivider()
        SwitchListRow(stringResource(R.string.hardcoded_cn_3219), false)
    }
}

// Shows the overview section of the test page: the headline figure with its chip,
// the stat grid, a divider and the sparkline row.
@Composable
private fun ComponentPreviewSectionContent(componentPreviewSection: ColumnScope) = with(componentPreviewSection) {
    // Each .let receives the modifier chain built so far and returns it extended, which gives the
    // same result as chaining the calls directly, in the same order.
    Row(
        modifier = Modifier
            .let { modifier ->
                modifier.fillMaxWidth()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the headline column all the width the chip leaves over, so the chip
        // sits at the end edge.
        Column(
            modifier = Modifier
                .let { modifier ->
                    modifier.weight(1F)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "\$68,432.50",
                color = DalvovexColor.colors.up,
                style = DalvovexTypography.numberXl
            )
            Text(
                text = "BTC · 24H",
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.micro
            )
        }
        LibraryChip(
            text = "+2.48%",
            textColor = DalvovexColor.colors.up,
            background = DalvovexColor.colors.upBg
        )
    }
    // The stat grid panel applies fill, clip, background and border in the usual order. It has no
    // padding, so the cells meet the border directly.
    Column(
        modifier = Modifier
            .let { modifier ->
                modifier.fillMaxWidth()
            }
            .let { modifier ->
                modifier.clip(shape = RoundedCornerShape(12.dp))
            }
            .let { modifier ->
                modifier.background(DalvovexColor.colors.surface2)
            }
            .let { modifier ->
                modifier.border(
                    width = 1.dp,
                    color = DalvovexColor.colors.border,
                    shape = RoundedCornerShape(12.dp)
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both DataCells have weight 1f, so each takes exactly half the row whatever its text. A
        // 320dp row, for example, gives 160dp to each cell.
        Row(
            modifier = Modifier
                .let { modifier ->
                    modifier.fillMaxWidth()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            DataCell(
                label = stringResource(R.string.hardcoded_cn_2259),
                value = "\$1.34T",
                modifier = Modifier
                    .let { modifier ->
                        modifier.weight(1F)
                    }
            )
            DataCell(
                label = stringResource(R.string.hardcoded_cn_3062),
                value = "\$48.2B",
                modifier = Modifier
                    .let { modifier ->
                        modifier.weight(1F)
                    }
            )
        }
        // A Box with no content gets its size only from its modifiers: full width and 1dp high,
        // filled with the divider colour, forming a rule between the two stat rows.
        Box(
            modifier = Modifier
                .let { modifier ->
                    modifier.fillMaxWidth()
                }
                .let { modifier ->
                    modifier.height(1.dp)
                }
                .let { modifier ->
                    modifier.background(DalvovexColor.colors.divider)
                }
        )
        Row(
            modifier = Modifier
                .let { modifier ->
                    modifier.fillMaxWidth()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            DataCell(
                label = stringResource(R.string.hardcoded_cn_3220),
                value = "19.7M",
                modifier = Modifier
                    .let { modifier ->
                        modifier.weight(1F)
                    }
            )
            // Only this cell passes valueColor; the other three cells use DataCell's default.
            DataCell(
                label = stringResource(R.string.hardcoded_cn_3221),
                value = "\$73,750",
                modifier = Modifier
                    .let { modifier ->
                        modifier.weight(1F)
                    },
                valueColor = DalvovexColor.colors.up
            )
        }
    }
    // Equal weights plus the 8dp gap give each sparkline (width − 8dp) / 2. A 328dp row, for
    // example, gives (328 − 8) / 2 = 160dp to each.
    Row(
        modifier = Modifier
            .let { modifier ->
                modifier.fillMaxWidth()
            },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        SparklinePreview(
            color = DalvovexColor.colors.up,
            fill = DalvovexColor.colors.upBg,
            drawPoint = false,
            modifier = Modifier
                .let { modifier ->
                    modifier.weight(1F)
                }
        )
        // The only differences between the two sparklines are the down colours and drawPoint =
        // true.
        SparklinePreview(
            color = DalvovexColor.colors.down,
            fill = DalvovexColor.colors.downBg,
            drawPoint = true,
            modifier = Modifier
                .let { modifier ->
                    modifier.weight(1F)
                }
        )
    }
}

// Preview content for the component sections of the test page; the loading card
// preview passes an empty content slot.
@Composable
internal fun ColumnScope.SearchInputPreviews() {
    // The last call passes the same string resource, hardcoded_cn_2202, that the search pill row
    // in componentPreviewSection shows.
    InputWrapPreview(stringResource(R.string.hardcoded_cn_3223), Icons.Rounded.Search)
    InputWrapPreview(stringResource(R.string.hardcoded_cn_3224), Icons.Rounded.Star)
    SearchPillPreview(stringResource(R.string.hardcoded_cn_2202))
}

/**
 * Four items stack in the caller's Column: the empty-state card, the dot-and-text row, the
 * BaseLoadCard and the button.
 */
@Composable
internal fun ColumnScope.LoadingCardPreview() {
    // The 18dp padding comes after the border, so the content is inset inside the frame.
    // CenterHorizontally centres each child across the card's width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2)
            .border(1.dp, DalvovexColor.colors.border, RoundedCornerShape(12.dp))
            .padding(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A 20dp icon centred in the 42dp circle leaves an 11dp margin on every side.
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape)
                .background(DalvovexColor.colors.brand500.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Rounded.Search,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = DalvovexColor.colors.brand500
            )
        }
        Text(
            text = stringResource(R.string.hardcoded_cn_3226),
            color = DalvovexColor.colors.text1,
            style = DalvovexTypography.bodyStrong
        )
        // TextAlign.Center centres the lines inside the text's own bounds. The Column's
        // CenterHorizontally only positions those bounds, so a caption that wraps to several lines
        // needs both.
        Text(
            text = stringResource(R.string.hardcoded_cn_3227),
            color = DalvovexColor.colors.text3,
            style = DalvovexTypography.caption,
            textAlign = TextAlign.Center
        )
    }
    // The row has no fillMaxWidth, so it wraps its content. The caller's Column, not the card
    // above, decides where it sits horizontally.
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BreathingDot(color = DalvovexColor.colors.brand500)
        Text(
            text = stringResource(R.string.hardcoded_common_loading_ellipsis),
            color = DalvovexColor.colors.text2,
            style = DalvovexTypography.caption
        )
    }
    // Its size, corner clip and background come entirely from the modifier passed in: full width
    // and 72dp tall. It is given loading = true and an empty content lambda.
    BaseLoadCard(
        loading = true,
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(DalvovexColor.colors.surface2),
        content = {}
    )
    // All arguments are named. Passing borderColor along with surface2 and text1 gives this button
    // a bordered style, unlike the filled brand button used in ComponentPreviewSection.
    LibraryButton(
        label = stringResource(R.string.hardcoded_cn_2206),
        icon = Icons.Rounded.Check,
        containerColor = DalvovexColor.colors.surface2,
        contentColor = DalvovexColor.colors.text1,
        borderColor = DalvovexColor.colors.border
    )
}

// Bodies of the singleton lambdas whose pieces stand in this file.
@Composable
internal fun lambda301633632Body(scope: ColumnScope) = ComposableSingletonsTestPageComponents.componentPreviewSection(scope)

/**
 * Each Body function adapts one preview to a plain ColumnScope parameter. with(scope) makes the
 * scope the receiver, which ChipRows needs because it is a ColumnScope extension. The first Body
 * above instead invokes the stored lambda, passing the scope as its receiver argument.
 */
@Composable
internal fun lambda1095578201Body(scope: ColumnScope) = with(scope) { ChipRows() }

@Composable
internal fun lambda63073734Body(scope: ColumnScope) = with(scope) { ComponentPreviewSection() }

@Composable
internal fun lambda1200795942Body(scope: ColumnScope) = with(scope) { componentPreviewContent() }

/**
 * ComponentPreviewSectionContent already takes the scope as an ordinary parameter, so it is passed
 * straight through without with.
 */
@Composable
internal fun lambdaNeg1187998045Body(scope: ColumnScope) = ComponentPreviewSectionContent(scope)

/**
 * SearchInputPreviews is internal, so it can also be called directly inside a Column elsewhere in
 * the module; this Body is one route to it.
 */
@Composable
internal fun lambdaNeg309371313Body(scope: ColumnScope) = with(scope) { SearchInputPreviews() }

/**
 * As with the other Body functions, with(scope) supplies the ColumnScope receiver that
 * LoadingCardPreview requires.
 */
@Composable
internal fun lambda785564280Body(scope: ColumnScope) = with(scope) { LoadingCardPreview() }
