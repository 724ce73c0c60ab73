/*
 * Renders the 24-hour volume detail page as up to two keyed items inside the shared dashboard
 * detail template. One item shows each exchange's share of volume for a chosen symbol, and the
 * other ranks coins by volume for a chosen tab. Both sections read a Volume24hUiContent snapshot
 * and turn each row's nullable percent into a clamped bar fraction, falling back to zero or
 * placeholder text when fields are missing. Selector buttons open a bottom sheet whose chosen
 * index is mapped back to a key and passed to a view model update method. The highlighted option
 * is recomputed on every composition from the view model's selectedExchange or
 * selectedShareSymbol, so it follows only what the view model holds.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.ExchangeVolumeHistShareItemDto
import kotlin.math.abs

// Def: Volume24hPage
// Params: model
// Returns: Unit
@Composable
fun Volume24hPage(model: Volume24hViewModel = hiltViewModel()) {
    // The template hands over the loaded data and lets this block add list items through item(key
    // = ...). Adding items this way only works inside the scope the template supplies.
    DashboardDetailTemplate(model) { data ->
        val content = data.content
        // A section is added only when its list has rows, so an empty share list or rank list
        // removes that whole block, title and selector included, rather than drawing an empty
        // card.
        if (content.exchangeShareList.isNotEmpty()) {
            // The fixed keys keep each section's identity stable in the list when the other
            // section appears or disappears.
            item(key = "exchange_share") {
                ExchangeShareSection(content, model)
            }
        }
        if (content.coinRankList.isNotEmpty()) {
            item(key = "coin_rank") {
                CoinVolumeRankSection(content, model)
            }
        }
    }
}

// Def: CoinVolumeRankSection
// Params: content, model
// Returns: Unit
@Composable
private fun CoinVolumeRankSection(content: Volume24hUiContent, model: Volume24hViewModel) {
    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 区域标题
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A narrow rounded bar in the up colour marks the section heading; the exchange share
            // section repeats the same pattern.
            Box(
                modifier = Modifier.width(3.dp).height(14.dp).clip(RoundedCornerShape(2.dp))
                    .background(colors.up)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The title and the right-hand label come from content, and an empty string falls back
            // to a string resource.
            Text(
                text = content.coinRankTitle.ifEmpty { stringResource(R.string.hardcoded_cn_3128) },
                color = colors.text1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // The weighted spacer takes all the remaining width, pushing the label to the far
            // right edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = content.coinRankLabel.ifEmpty { stringResource(R.string.hardcoded_cn_3129) },
                color = colors.text3,
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(12.dp))

        // The selector is drawn only when tabs exist; with no tabs the card follows the header
        // directly.
        if (content.coinRankTabs.isNotEmpty()) {
            // The callback is remembered per content and model, so it is rebuilt when a new
            // content snapshot arrives and the index always resolves against the current tab list.
            val onTabSelected = remember(content, model) {
                { index: Int ->
                    val key = content.coinRankTabs.getOrNull(index)?.key
                    // An index outside the list or a tab without a key resolves to null and is
                    // ignored, so no update call is made for it.
                    if (key != null) {
                        model.updateCoinRankData(key)
                    }
                }

            }
            // The selected index is the tab whose key equals model.selectedExchange. indexOfFirst
            // returns -1 when none matches, and takeIf turns that into null so the button shows
            // the placeholder instead. A tab label falls back from name to key to an empty string.
            BottomSheetSelectionButton(
                stringResource(R.string.hardcoded_cn_2161),
                content.coinRankTabs.map { it.name ?: it.key ?: "" },
                selectedIndex = content.coinRankTabs.indexOfFirst { it.key == model.selectedExchange }
                    .takeIf { it >= 0 },
                onOptionSelected = onTabSelected,
                placeholder = model.selectedExchange.takeIf { it.isNotBlank() }
                    ?: stringResource(R.string.hardcoded_cn_3034)
            )
            Spacer(modifier = Modifier.height(12.dp))
        }

        val cardModifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(colors.surface1)
            .padding(16.dp)
        Column(modifier = cardModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Bars are scaled against the largest percent so the top coin fills the full width.
            // For percents 40 and 20, the max is 40, giving fractions 1.0 and 0.5. A null percent
            // counts as 0.
            val maxPercent = content.coinRankList.maxOfOrNull { it.percent?.toFloat() ?: 0f } ?: 100f
            // If every percent is zero or negative, dividing by it would give NaN or a negative
            // value, so 100 is used as the scale instead.
            val safeMaxPercent = if (maxPercent > 0f) maxPercent else 100f

            // The row label falls back from coin to symbol to exchange to an empty string. The
            // same name drives the icon letter and the colour lookup.
            content.coinRankList.forEach { item ->
                val coinName = item.coin ?: item.symbol ?: item.exchange ?: ""
                // The icon shows the name's first character in upper case. An empty name gives an
                // empty icon.
                val iconLetter = coinName.firstOrNull()?.toString()?.uppercase() ?: ""
                // The match is done on the lowercased name, so "BTC" and "btc" get the same
                // colour. Any name not listed falls to the neutral default.
                val coinIconBg = when (coinName.lowercase()) {
                    "btc" -> Color(0xFFF5A524)
                    "eth" -> Color(0xFF627EEA)
                    "sol" -> Color(0xFF14F195)
                    "bnb" -> Color(0xFFF3BA2F)
                    "xrp" -> Color(0xFF23292F)
                    "doge" -> Color(0xFFC2A633) // Gold
                    else -> Color(0xFF4A4E58)
                }

                val percentF = item.percent?.toFloat() ?: 0f
                // The fraction is clamped to 0..1, so negative percents show no bar and none can
                // overflow its track.
                val fraction = (percentF / safeMaxPercent).coerceIn(0f, 1f)

                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier.width(80.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier.size(20.dp).background(coinIconBg, RoundedCornerShape(10.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(text = iconLetter, color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(text = coinName, color = colors.text1, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }

                    Box(
                        modifier = Modifier.weight(1f).height(14.dp).clip(RoundedCornerShape(4.dp)).background(colors.surface2)
                    ) {
                        // The inner box fills the given fraction of the grey track's width,
                        // drawing the bar on top of the track.
                        Box(
                            modifier = Modifier.fillMaxWidth(fraction).height(14.dp).clip(RoundedCornerShape(4.dp)).background(colors.up)
                        )
                    }

                    Spacer(modifier = Modifier.width(16.dp))

                    Row(
                        modifier = Modifier.width(125.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Prefers the preformatted text and otherwise prints the raw value with
                        // Double.toString. If both are null, the cell is empty.
                        val volDisplay = item.text ?: (item.value?.toString() ?: "")
                        Text(text = volDisplay, color = colors.text1, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)

                        // A missing change is treated as 0, which counts as non-negative and so
                        // shows in the up colour with an up arrow.
                        val chgVal = item.chg ?: 0.0
                        val changeColor = if (chgVal >= 0) colors.up else colors.down
                        val prefix = if (chgVal >= 0) "▲ " else "▼ "
                        // A server-supplied chgText wins. Otherwise the absolute change is printed
                        // with one decimal and an arrow marks the sign, so -2.345 becomes "▼
                        // 2.3%". Locale.US keeps the decimal point as a dot whatever the device
                        // locale.
                        val changeText = item.chgText ?: (prefix + String.format(java.util.Locale.US, "%.1f", abs(chgVal)) + "%")
                        Text(text = changeText, color = changeColor, fontSize = 11.sp, maxLines = 1)
                    }
                }
            }
        }
    }
}

// Def: ExchangeShareSection
// Params: content, model
// Returns: Unit
@Composable
private fun ExchangeShareSection(content: Volume24hUiContent, model: Volume24hViewModel) {
    val colors = DalvovexColor.colors
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 区域标题
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.width(3.dp).height(14.dp).clip(RoundedCornerShape(2.dp))
                    .background(colors.up)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.hardcoded_cn_3130),
                color = colors.text1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.weight(1f))
            // Unlike the coin rank label, this label has no fallback, so an empty string leaves
            // the right side of the header blank.
            Text(
                text = content.exchangeShareLabel,
                color = colors.text3,
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(12.dp))

        // The symbol selector appears only when symbols exist. The spacer after it is outside the
        // check, so the 12dp gap stays even without the selector.
        if (content.symbols.isNotEmpty()) {
            // The selected index comes from matching model.selectedShareSymbol against symbol
            // keys. No match gives null and the placeholder, which is the selected symbol if it is
            // not blank and otherwise "BTC".
            BottomSheetSelectionButton(
                stringResource(R.string.hardcoded_cn_2150),
                content.symbols.map { it.name },
                selectedIndex = content.symbols.indexOfFirst { it.key == model.selectedShareSymbol }
                    .takeIf { it >= 0 },
                onOptionSelected = remember(
                    content,
                    model
                ) {
                    { index: Int ->
                        val key = content.symbols.getOrNull(index)?.key
                        // As with the coin tabs, a missing key or an index out of range makes the
                        // selection a no-op.
                        if (key != null) {
                            model.updateExchangeShareData(key)
                        }
                    }

                },
                placeholder = model.selectedShareSymbol.takeIf { it.isNotBlank() } ?: "BTC"
            )
        }
        Spacer(modifier = Modifier.height(12.dp))

        val cardModifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(colors.surface1)
            .padding(16.dp)
        Column(modifier = cardModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The total header is shown when either its label or its text is non-empty. A missing
            // label is replaced by a string resource, while a missing text prints empty.
            if (content.exchangeShareTotalLabel.isNotEmpty() || content.exchangeShareTotalText.isNotEmpty()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = content.exchangeShareTotalLabel.takeIf { it.isNotEmpty() } ?: stringResource(R.string.hardcoded_cn_3131), color = colors.text3, fontSize = 12.sp)
                    Text(text = content.exchangeShareTotalText, color = colors.text1, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
                Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(colors.surface2))
                Spacer(modifier = Modifier.height(12.dp))
            }

            // The formatter is remembered with no keys, so the same lambda is kept for the life of
            // this composition. It only formats the aggregated row.
            val formatVol = remember {
                { v: Double ->
                    when {
                        // The branches are checked from largest to smallest, and "%.0f" rounds to
                        // a whole number: 1,240,000 gives "$1M". Because of this rounding, 999,999
                        // lands in the K branch as "$1000K".
                        v >= 1_000_000_000 -> "$" + String.format(
                            java.util.Locale.US,
                            "%.0f",
                            v / 1_000_000_000
                        ) + "B"

                        v >= 1_000_000 -> "$" + String.format(
                            java.util.Locale.US,
                            "%.0f",
                            v / 1_000_000
                        ) + "M"

                        v >= 1_000 -> "$" + String.format(
                            java.util.Locale.US,
                            "%.0f",
                            v / 1_000
                        ) + "K"

                        else -> "$" + String.format(java.util.Locale.US, "%.0f", v)
                    }
                }

            }
            // Entries after the first five are folded into one aggregated row
            val displayList = if (content.exchangeShareList.size > 5) {
                // Rows six onward are merged, so the card shows at most six rows. A list of
                // exactly five is left unchanged.
                val firstFive = content.exchangeShareList.take(5)
                val others = content.exchangeShareList.drop(5)
                // Null percents and values in the tail count as 0. Tail percents of 3.1 and 1.4
                // sum to 4.5, shown as "4.5%".
                val otherPercent = others.sumOf { it.percent ?: 0.0 }
                val otherValue = others.sumOf { it.value ?: 0.0 }
                // The merged row is a synthetic DTO with a resource string as its exchange name.
                // It goes through the same row rendering as real entries.
                firstFive + ExchangeVolumeHistShareItemDto(
                    exchange = stringResource(R.string.hardcoded_cn_3132),
                    percent = otherPercent,
                    percentText = String.format(
                        java.util.Locale.US,
                        "%.1f",
                        otherPercent
                    ) + "%",
                    text = formatVol(otherValue),
                    value = otherValue
                )
            } else {
                content.exchangeShareList
            }

            displayList.forEach { item ->
                val exchangeName = item.exchange ?: ""
                // Exchange names are matched in lower case against a few known keys. Unknown
                // exchanges and the merged row get the neutral default colour.
                val exchangeIconBg = when (exchangeName.lowercase()) {
                    "binance" -> Color(0xFFF5A524)
                    "bybit" -> Color(0xFFF5A524)
                    "okx" -> Color(0xFF8F98A8)
                    "bitget" -> Color(0xFF00B4D8)
                    "gate" -> Color(0xFF9D4EDD)
                    else -> Color(0xFF4A4E58)
                }

                val percentF = item.percent?.toFloat() ?: 0f
                // Unlike the rank bars, shares are drawn against an absolute 100 scale, so 35.2
                // fills 35.2% of the track and anything over 100 is clamped to full.
                val fraction = (percentF / 100f).coerceIn(0f, 1f)

                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier.width(80.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The small square and the bar fill below use the same colour, tying each
                        // bar visually to its exchange.
                        Box(modifier = Modifier.size(8.dp).background(exchangeIconBg, RoundedCornerShape(2.dp)))
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(text = exchangeName, color = colors.text1, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }

                    Box(
                        modifier = Modifier.weight(1f).height(6.dp).clip(RoundedCornerShape(3.dp)).background(colors.surface2)
                    ) {
                        Box(
                            modifier = Modifier.fillMaxWidth(fraction).height(6.dp).clip(RoundedCornerShape(3.dp)).background(exchangeIconBg)
                        )
                    }

                    Spacer(modifier = Modifier.width(16.dp))

                    Row(
                        modifier = Modifier.width(110.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = item.text ?: "", color = colors.text1, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                        // An empty or null percentText falls back to the raw percent with
                        // Double.toString, so 12.5 shows as "12.5%" and a null shows as "0.0%".
                        Text(
                            text = item.percentText?.takeIf { it.isNotEmpty() } ?: "${item.percent ?: 0.0}%",
                            color = colors.text3,
                            fontSize = 11.sp,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

// Def: BottomSheetSelectionButton
// Params: leftText, options, selectedIndex, onOptionSelected, placeholder, modifier
// Returns: Unit
@Composable
private fun BottomSheetSelectionButton(
    leftText: String,
    options: List<String>,
    selectedIndex: Int?,
    onOptionSelected: (Int) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier
) {
    // Whether the sheet is open is local state held at this call site. The caller never sees it;
    // it only receives the chosen index.
    var showSheet by remember { mutableStateOf(false) }
    val colors = DalvovexColor.colors

    // A null index or one beyond the options list shows the placeholder instead of an option
    // label.
    val displayText = selectedIndex?.let { options.getOrNull(it) } ?: placeholder

    // Tapping anywhere on the pill, including its label and arrow, opens the sheet.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(colors.surface2)
            .clickable { showSheet = true }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = leftText, color = colors.text3, fontSize = 12.sp)
        Spacer(modifier = Modifier.width(4.dp))
        Text(text = displayText, color = colors.brand500, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        Spacer(modifier = Modifier.width(4.dp))
        Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null, modifier = Modifier.size(16.dp), tint = colors.text3)
    }

    // The sheet exists only while showSheet is true. Dismissing it by the dialog's own means
    // resets the flag.
    if (showSheet) {
        DalvoVexBottomSheetDialog(onDismiss = { showSheet = false }) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The sheet title is a fixed prefix joined to the button's left text.
                Text(
                    text = "选择" + leftText,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    color = colors.tx5,
                    style = DalvovexTypography.cn16M
                )
                // The options column scrolls, so long option lists stay reachable inside the
                // sheet.
                Column(
                    modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(bottom = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // isSelected compares against the caller's index, so the highlight and check
                    // mark move only after the caller passes a new selectedIndex.
                    options.forEachIndexed { index, option ->
                        val isSelected = index == selectedIndex
                        // Tapping the already selected row skips the callback. Because of the
                        // semicolon, showSheet = false runs on every tap, so the sheet closes
                        // either way.
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(if (isSelected) colors.brand500.copy(alpha = 0.12f) else Color.Transparent)
                                .clickable { if (!isSelected) onOptionSelected(index); showSheet = false }
                                .padding(horizontal = 16.dp, vertical = 14.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(text = option,
                                modifier = Modifier.weight(1f),
                                color = if (isSelected) colors.brand500 else colors.tx5,
                                style = DalvovexTypography.mix14R)
                            // Only the selected row shows the trailing check icon. The weighted
                            // text before it keeps the icon at the right edge.
                            if (isSelected) Icon(imageVector = Icons.Filled.CheckCircle, contentDescription = null, modifier = Modifier.size(20.dp), tint = colors.brand500)
                        }
                    }
                }
            }
        }
    }
}
