/*
 * Renders the funding list's header row and one card per funding article. The header's filter
 * button switches its border, icon and label to the brand color while `isFilterActive` is true,
 * and reports taps through `onFilterClick`. Each card stacks three parts: an identity row, a
 * dashed valuation/date strip, and an optional investors row. The whole card opens `article.url`
 * through `clickableUrl`. Spacing comes from `FundingUiConstants`, and colors and text styles come
 * from the design-system objects.
 */
package com.dalvovex.wufang.feature.chance

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.util.dashedBorder
import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.navigation.clickableUrl
import com.dalvovex.wufang.feature.component.DalvoVexLogoOverlay

/**
 * List header row with the heading and the filter button.
 */
@Composable
fun FundingListHeader(
    isFilterActive: Boolean = false,
    onFilterClick: () -> Unit = {},
) {
    // The palette is read once and reused for every color choice in the header.
    val color = DalvovexColor.colors

    // The border and the icon/label tint follow the same flag, so the whole button recolors
    // together: brand500 when active, otherwise the neutral border and text2.
    val borderColor = if (isFilterActive) color.brand500 else color.border
    val textColor = if (isFilterActive) color.brand500 else color.text2

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FundingUiConstants.ScreenHorizontalPadding, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.funding_list_title),
            color = color.text1,
            style = DalvovexTypography.cn16S,
        )

        // Filter button — 70×31, 1dp border
        Box(
            modifier = Modifier
                .size(width = 70.dp, height = 31.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, borderColor, RoundedCornerShape(8.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onFilterClick,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The icon's contentDescription reuses the visible label string.
                Icon(
                    imageVector = DalvovexIcons.Base.filter,
                    contentDescription = stringResource(R.string.funding_filter),
                    modifier = Modifier.size(16.dp),
                    tint = textColor,
                )
                Text(
                    text = stringResource(R.string.funding_filter),
                    color = textColor,
                    style = DalvovexTypography.cn12M.copy(fontWeight = FontWeight.Bold),
                )
            }
        }
    }
}

/**
 * Draws one funding article as a rounded, tappable card; every value shown is read straight from
 * `article`, with no formatting done here.
 */
@Composable
fun FundingArticleCard(article: FundingArticle) {
    // Modifier order matters here. The first padding sits outside the clip, which gives the gaps
    // between cards. The clip comes before the background and `clickableUrl`, so both stay inside
    // the 16dp corners. The 12dp padding comes after the click handler, so the padded area is
    // tappable too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FundingUiConstants.ScreenHorizontalPadding, vertical = 4.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(DalvovexColor.colors.surface1, RoundedCornerShape(16.dp))
            .clickableUrl(article.url)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One modifier is shared so the logo image and the letter fallback get the same 40dp
            // size and 9dp rounded corners.
            val imageModifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(9.dp))
                .align(Alignment.CenterVertically)

            // `isNullOrBlank` routes a null, empty or whitespace-only logo to the colored letter
            // avatar instead of an image load.
            if (!article.logo.isNullOrBlank()) {
                DalvoVexAsyncImage(
                    model = article.logo,
                    modifier = imageModifier,
                    contentDescription = article.name,
                )
            } else {
                // The background is added after the shared clip, so the avatar color fills the
                // rounded square.
                Box(
                    modifier = imageModifier.background(article.avatarColor),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = article.letter,
                        color = DalvovexColor.colors.text1,
                        style = DalvovexTypography.mix14M,
                    )
                }
            }

            // `weight(1f)` gives this text column all the width left after the 40dp avatar and the
            // 10dp gap.
            Column(modifier = Modifier.weight(1f).padding(start = 10.dp).align(Alignment.CenterVertically), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This weighted row leaves room for the amount beside it. Inside it, the name
                    // uses `weight(1f, fill = false)`: it keeps its natural width and the symbol
                    // follows it directly, but a long name shrinks and ellipsizes so the symbol
                    // stays visible.
                    Row(
                        modifier = Modifier.weight(1f).padding(end = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = article.name,
                            modifier = Modifier.weight(1f, fill = false),
                            color = DalvovexColor.colors.text1,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = DalvovexTypography.mix16S,
                        )
                        // The symbol is skipped when empty; otherwise a leading space separates it
                        // from the name.
                        if (article.tokenSymbol.isNotEmpty()) {
                            Text(
                                text = " ${article.tokenSymbol}",
                                color = DalvovexColor.colors.text3,
                                style = DalvovexTypography.en12M,
                            )
                        }
                    }
                    // The amount is unweighted, so the Row measures it at its full width before
                    // sharing the rest with the weighted name row.
                    Text(text = article.amount, color = DalvovexColor.colors.text1, style = DalvovexTypography.number18)
                }
                Row(modifier = Modifier.padding(top = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // The badge and its 4dp spacer only appear when `roundLabel` is non-empty;
                    // otherwise the investor count starts at the left edge.
                    if (article.roundLabel.isNotEmpty()) {
                        val undisclosedLabel = stringResource(R.string.funding_undisclosed)
                        // The label counts as undisclosed when it matches either the localized
                        // resource string or the literal "Undisclosed", ignoring case. For
                        // example, "UNDISCLOSED" matches even when the resource holds a
                        // translation.
                        val isUndisclosed = article.roundLabel.equals(undisclosedLabel, ignoreCase = true) ||
                            article.roundLabel.equals("Undisclosed", ignoreCase = true)

                        // Undisclosed rounds get a dashed outline in `roundColor` at 60% alpha.
                        // Other rounds get a solid rounded fill at 15% alpha. The text keeps the
                        // full `roundColor` in both cases.
                        val rlModifier: Modifier = if (isUndisclosed) {
                            Modifier.dashedBorder(article.roundColor.copy(alpha = 0.6f), 4.dp)
                        } else {
                            Modifier.background(article.roundColor.copy(alpha = 0.15f), RoundedCornerShape(4.dp))
                        }

                        // Clip, then the style modifier, then padding, so the 6dp/2dp padding sits
                        // inside the outline or fill.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .then(rlModifier)
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = article.roundLabel,
                                color = article.roundColor,
                                style = DalvovexTypography.mix12S,
                            )
                        }
                        Spacer(Modifier.width(4.dp))
                    }
                    // The weighted investor count pushes the amount label to the row's right end,
                    // under the amount in the row above. The count is passed as the format
                    // argument of the resource string.
                    Text(
                        text = stringResource(R.string.funding_investor_count, article.investorCount),
                        modifier = Modifier.weight(1f),
                        color = DalvovexColor.colors.text3,
                        style = DalvovexTypography.mix12R,
                    )
                    // This label carries no value of its own; it captions the amount shown above
                    // it.
                    Text(text = stringResource(R.string.funding_amount_label), color = DalvovexColor.colors.text3, style = DalvovexTypography.mix12R)
                }
            }
        }

        // 中间：估值 + 日期，虚线边框
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .dashedBorder(DalvovexColor.colors.divider, 8.dp)
                .padding(horizontal = FundingUiConstants.ScreenHorizontalPadding, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // In the enclosing strip, the 12dp top padding is applied before `dashedBorder`, so it
            // separates the strip from the identity row. The inner padding keeps the text clear of
            // the dashes.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(R.string.funding_valuation_label), color = DalvovexColor.colors.text3, style = DalvovexTypography.mix11R)
                Spacer(Modifier.width(6.dp))
                // The valuation string is shown as given, one color step brighter (text2) than its
                // label.
                Text(text = article.valuation, color = DalvovexColor.colors.text2, style = DalvovexTypography.mix11R)
            }
            // `SpaceBetween` in the strip pushes the date to the right edge, opposite the
            // valuation group.
            Text(text = article.date, color = DalvovexColor.colors.text3, style = DalvovexTypography.mix11R)
        }

        // 投资参与者（Investment Participants）
        if (article.investors.isNotEmpty()) {
            // The investors row is omitted entirely when the list is empty. When shown, it sits
            // 8dp below the strip.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The whole investors list is handed to `DalvoVexLogoOverlay`.
                DalvoVexLogoOverlay(article.investors)
                // The lead investor follows after a leading space, limited to one line and
                // ellipsized when too long.
                Text(
                    text = " " + article.leadInvestor,
                    color = DalvovexColor.colors.text2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = DalvovexTypography.en12R,
                )
            }
        }
    }
}
