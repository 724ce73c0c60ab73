/*
 * Renders a currency exchange screen from a hoisted ExchangeRateDetailUiState and
 * CurrencySelectorState, keeping no state of its own beyond scroll positions and a pulse
 * animation. Every user action leaves through a callback: typing in either converter row goes to
 * onAmountChanged tagged with that row's EditingSide, tapping a row's token opens the selector for
 * that side, and the swap button and quick-amount chips forward directly. The layout stacks a
 * toolbar, a scrollable body with a glowing header, a two-row converter with an overlaid swap
 * button, a rate banner and amount chips. The currency selector dialog is added last, only while
 * the selector state is visible.
 */
package com.dalvovex.wufang.feature.chance.exchange

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.icon.DalvovexIcons
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.component.DalvoVexToolBar

/**
 * Stateless screen entry point: it reads the two state objects and reports every change through
 * the lambdas, so the caller must feed updated state back in for anything on screen to change.
 */
@Composable
fun ExchangeRateDetailContent(
    state: ExchangeRateDetailUiState,
    selectorState: CurrencySelectorState,
    onBack: () -> Unit,
    onAmountChanged: (String, EditingSide) -> Unit,
    onSwap: () -> Unit,
    onQuickAmount: (String) -> Unit,
    onOpenSelector: (EditingSide) -> Unit,
    onCloseSelector: () -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onSelectCurrency: (String) -> Unit,
) {
    // One scroll state is shared by the body's verticalScroll and the toolbar title logic, so the
    // toolbar reacts to how far the body has moved.
    val scrollState = rememberScrollState()
    // The threshold is in raw pixels, not dp, so the switch point varies with screen density; past
    // 100 px the header title has begun scrolling away and the toolbar shows it instead.
    val isScrolled = scrollState.value > 100
    val colors = DalvovexColor.colors

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.bg)
    ) {
        // The toolbar sits outside the scrolling column, so it stays pinned while the body scrolls
        // beneath it.
        DalvoVexToolBar(
            onBackClick = onBack,
            titleContent = {
                if (isScrolled) {
                    // Uses the same string resource as the header title, with a single line and an
                    // ellipsis so it fits the toolbar.
                    Text(
                        text = stringResource(R.string.hardcoded_cn_2122),
                        color = colors.text1,
                        style = DalvovexTypography.cn16S,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            },
        )

        // navigationBarsPadding is applied inside verticalScroll, so the inset becomes extra space
        // at the end of the scrolled content rather than a fixed margin.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .navigationBarsPadding()
                .padding(bottom = 24.dp)
        ) {
            // ── Header Section ────────────────────────────────────────────────
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clipToBounds()
                    .drawBehind {
                        // Soft radial glow near the top-right corner
                        val r = 220.dp.toPx()
                        // Example at density 3 on a 1080×600 px header: r = 660, so x = 1188 − 330
                        // = 858 and y = −240 + 330 = 90, putting the glow near the top-right.
                        // clipToBounds keeps the part of the circle past the box edges from
                        // drawing outside.
                        val center = Offset(
                            x = size.width * 1.1f - r / 2f,
                            y = size.height * -0.4f + r / 2f
                        )
                        // The colour fades from 18% purple at the centre to transparent at 70% of
                        // the radius, so the outer 30% of the drawn circle is already invisible
                        // and the glow has no hard edge.
                        val grad = Brush.radialGradient(
                            colorStops = arrayOf(
                                0.00f to colors.purple.copy(alpha = 0.18f),
                                0.70f to Color.Transparent
                            ),
                            center = center,
                            radius = r / 2f
                        )
                        // The circle's radius matches the gradient radius, so the gradient covers
                        // the whole circle and nothing is painted outside it.
                        drawCircle(grad, radius = r / 2f, center = center)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                ) {
                    // Head Info
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The clip and the border share the same 14 dp corner shape, so the tinted
                        // fill and its outline line up.
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .clip(RoundedCornerShape(14.dp))
                                .background(colors.purple.copy(alpha = 0.14f))
                                .border(1.dp, colors.purple.copy(alpha = 0.3f), RoundedCornerShape(14.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = DalvovexIcons.Tools.exchangeRate,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = colors.purple
                            )
                        }
                        Spacer(modifier = Modifier.width(12.dp))
                        // The title and subtitle column sit to the right of the 48 dp icon tile,
                        // separated by the 12 dp spacer.
                        Column {
                            Text(
                                text = stringResource(R.string.hardcoded_cn_2122),
                                color = colors.text1,
                                style = DalvovexTypography.cn20S
                            )
                            Spacer(modifier = Modifier.height(3.dp))
                            // The subtitle is built in code from the two counts, with a plus sign
                            // after the crypto count, rather than coming from a string resource.
                            Text(
                                text = "${state.fiatCount} 法币 · ${state.cryptoCount}+ 加密资产，实时报价换算",
                                color = colors.text3,
                                style = DalvovexTypography.mix12R
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(14.dp))

                    // Stat Boxes
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each stat box gets weight(1f), so the three share the row width equally
                        // whatever their text length.
                        ExchangeStatBox(stringResource(R.string.hardcoded_cn_3073), value = "${state.fiatCount}", valueColor = colors.text1, modifier = Modifier.weight(1f))
                        // The plus suffix matches the subtitle's crypto count, and purple sets
                        // this value apart from the other two.
                        ExchangeStatBox(stringResource(R.string.hardcoded_cn_3074), value = "${state.cryptoCount}+", valueColor = colors.purple, modifier = Modifier.weight(1f))
                        // This value is a fixed literal, not read from state, so it does not
                        // follow secondsText.
                        ExchangeStatBox(stringResource(R.string.hardcoded_cn_3075), value = "3s", valueColor = colors.warn, modifier = Modifier.weight(1f))
                    }
                }
            }

            // Separates the glowing header from the converter content below.
            HorizontalDivider(color = colors.border)

            // ── Content Section ───────────────────────────────────────────────
            Column(
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                // Section Title
                Row(
                    modifier = Modifier.padding(top = 20.dp, bottom = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 3×14 dp rounded bar used as the accent mark in front of the section title.
                    Box(
                        modifier = Modifier
                            .size(width = 3.dp, height = 14.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(colors.purple)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.hardcoded_cn_2123),
                        color = colors.text1,
                        style = DalvovexTypography.cn16S
                    )
                }

                // Converter Section
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(18.dp))
                        .background(colors.surface2)
                        .padding(8.dp)
                ) {
                    // The Box centres the swap button over the two-row column; with the rows
                    // separated by 8 dp, the button lands across the seam between the from and to
                    // rows.
                    Box(contentAlignment = Alignment.Center) {
                        // A row is active when editingSide matches it, and each row's callbacks
                        // carry its own side, so the caller always knows which amount was typed or
                        // which token was tapped.
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // From Row
                            ExchangeCurrencyRow(
                                currency = state.fromCurrency,
                                item = state.fromItem,
                                amount = state.fromAmount,
                                isActive = state.editingSide == EditingSide.FROM,
                                onAmountChange = { onAmountChanged(it, EditingSide.FROM) },
                                onClickToken = { onOpenSelector(EditingSide.FROM) }
                            )
                            // To Row
                            ExchangeCurrencyRow(
                                currency = state.toCurrency,
                                item = state.toItem,
                                amount = state.toAmount,
                                isActive = state.editingSide == EditingSide.TO,
                                onAmountChange = { onAmountChanged(it, EditingSide.TO) },
                                onClickToken = { onOpenSelector(EditingSide.TO) }
                            )
                        }

                        // Swap Button
                        Box(
                            modifier = Modifier
                                .size(38.dp)
                                .clip(CircleShape)
                                .background(colors.surface3)
                                .border(4.dp, colors.surface2, CircleShape)
                                .clickable(onClick = onSwap),
                            contentAlignment = Alignment.Center
                        ) {
                            // The 4 dp border uses surface2, the converter background, so the
                            // circle looks cut out of both rows; the icon is drawn at 16 dp inside
                            // the 38 dp button.
                            Image(
                                imageVector = DalvovexIcons.Tools.exchangeSwap,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                colorFilter = ColorFilter.tint(colors.purple),
                            )
                        }
                    }
                }

                // Rate Message
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .clip(RoundedCornerShape(11.dp))
                        .background(colors.purple.copy(alpha = 0.05f))
                        .border(1.dp, colors.purple.copy(alpha = 0.1f), RoundedCornerShape(11.dp))
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The text is uppercased and split only on the first "=". For example "1 usd =
                    // 7.2 cny" gives "1 USD " and " 7.2 CNY"; with limit 2, any later "=" stays in
                    // the right part.
                    val rateParts = state.rateText.uppercase().split("=", limit = 2)
                    // Two parts mean an equals sign was found; otherwise the whole text falls to
                    // the plain branch below.
                    if (rateParts.size == 2) {
                        // Trimming both halves and adding " = " back normalises spacing, so "1
                        // usd=7.2 cny" also renders as "1 USD = 7.2 CNY".
                        val annotatedString = buildAnnotatedString {
                            withStyle(style = SpanStyle(color = colors.text2)) {
                                append(rateParts[0].trim() + " = ")
                            }
                            // The converted side is drawn in the primary text colour and semibold,
                            // so the result stands out from the muted left side.
                            withStyle(style = SpanStyle(color = colors.text1, fontWeight = FontWeight.SemiBold)) {
                                append(rateParts[1].trim())
                            }
                        }
                        // Colours come from the spans, so only the typography style is passed
                        // here.
                        Text(text = annotatedString, style = DalvovexTypography.en12R)
                    } else {
                        // Fallback for text without "=": shown whole, uppercased, in the muted
                        // colour with no emphasis.
                        Text(text = state.rateText.uppercase(), color = colors.text2, style = DalvovexTypography.en12R)
                    }

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        val infiniteTransition = rememberInfiniteTransition(label = "pulse")
                        // The value moves linearly from 0.35 to 1 over 800 ms and then back again,
                        // so one full pulse takes 1600 ms and repeats for as long as the banner
                        // stays in composition.
                        val scale by infiniteTransition.animateFloat(
                            initialValue = 0.35f,
                            targetValue = 1f,
                            animationSpec = infiniteRepeatable(
                                animation = tween(800, easing = LinearEasing),
                                repeatMode = RepeatMode.Reverse
                            ),
                            label = "scale"
                        )
                        // scale changes only how the dot is drawn, not its layout size, so it
                        // pulses from about 2.1 dp to 6 dp while its 6 dp slot stays fixed and the
                        // label beside it never shifts.
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .scale(scale)
                                .clip(CircleShape)
                                .background(colors.purple)
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // Shows state.secondsText after a fixed prefix, so the live timing comes
                        // from state while the prefix is a literal.
                        Text(text = "实时 · ${state.secondsText}", color = colors.purple, style = DalvovexTypography.mix11R)
                    }
                }

                // Quick Amount Chips
                val quickAmounts = listOf("1", "5", "10", "100", "1000")
                // This row remembers its own scroll state, separate from the page scroll, so the
                // chips scroll sideways when they do not fit the width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each chip passes its literal string, such as "1000", to onQuickAmount
                    // unchanged; turning it into an amount is left to the caller.
                    quickAmounts.forEach { quickAmount ->
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(10.dp))
                                .background(colors.surface2)
                                .clickable { onQuickAmount(quickAmount) }
                                .padding(horizontal = 15.dp, vertical = 9.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The number style is used so the amounts render in the numeric
                            // typeface rather than the CJK one.
                            Text(text = quickAmount, color = colors.text2, style = DalvovexTypography.number14)
                        }
                    }
                }
            }
        }
    }

    // Dialog
    if (selectorState.isVisible) {
        // Any side other than FROM, that is TO, shows toCurrency as the current choice, so the
        // dialog marks the currency of the side that opened it.
        val selectedCurrency = if (selectorState.side == EditingSide.FROM) state.fromCurrency else state.toCurrency
        // Search text and the chosen code go straight to the caller; closing the dialog depends on
        // the caller setting the selector state to not visible.
        CurrencySelectorDialog(
            state = selectorState,
            currentCurrency = selectedCurrency,
            onDismiss = onCloseSelector,
            onSearch = onSearchQueryChanged,
            onSelect = onSelectCurrency
        )
    }
}
