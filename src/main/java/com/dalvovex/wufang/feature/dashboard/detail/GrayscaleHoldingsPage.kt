/*
 * Renders a detail page that lists a per-symbol holdings distribution, with a lettered colored
 * badge, a proportion bar and the preformatted amount and percent for each symbol.
 * GrayscaleHoldingsPage hands its view model to DashboardDetailTemplate, which supplies the loaded
 * data to a lambda that adds one keyed list item drawing DistributionSection. DistributionSection
 * walks the items in their given order. For each item, getSymbolColor picks a single color that
 * both the badge and the bar fill use.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.data.remote.dto.GrayscaleHoldingsDistributionItemDto

/** 灰度币种持仓占比详情页 */
@Composable
fun GrayscaleHoldingsPage(viewModel: GrayscaleHoldingsViewModel = hiltViewModel()) {
    // The view model defaults to one supplied by Hilt. The lambda adds a single item keyed
    // "distribution", so that entry keeps a stable identity in the list across recompositions.
    DashboardDetailTemplate(viewModel) { data ->
        item(key = "distribution") {
            // The whole item list is passed in one go; an empty list still draws the title and
            // column headers, just with no rows.
            DistributionSection(items = data.content.items)
        }
    }
}

@Composable
private fun DistributionSection(
    items: List<GrayscaleHoldingsDistributionItemDto>,
) {
    val c = DalvovexColor.colors

    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp),
    ) {
        // ── 标题 ─────────────────────────────────────────────────
        Row(modifier = Modifier.padding(bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // A small 3×14 dp accent bar in the theme's up color sits before the title text.
            Box(modifier = Modifier.width(3.dp).height(14.dp).clip(RoundedCornerShape(2.dp)).background(c.up))
            Spacer(modifier = Modifier.width(8.dp))
            Text(stringResource(R.string.hardcoded_cn_2152), style = DalvovexTypography.cn16S, color = c.text1)
            Spacer(modifier = Modifier.width(8.dp))
            Text(stringResource(R.string.hardcoded_cn_2153), style = DalvovexTypography.mix12R, color = c.text3)
        }

        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(c.surface1).padding(16.dp),
        ) {
            // Column headers
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // SpaceBetween pushes these two header texts to opposite ends of the card.
                Text(stringResource(R.string.hardcoded_cn_2154), style = DalvovexTypography.mix12M, color = c.text3)
                Text(stringResource(R.string.hardcoded_cn_2155), style = DalvovexTypography.mix12M, color = c.text3)
            }

            // ── 分布列表：圆点+符号 / 占比条 / 持仓+百分比 ────
            items.forEachIndexed { _, item ->
                val symbolColor = getSymbolColor(item.symbol ?: "")
                // A null symbol becomes an empty string, so the badge shows no letter and
                // getSymbolColor falls through to the brand color, because an empty string
                // contains none of the keys.
                val symbol = item.symbol ?: ""
                // Badge letter: first character, or the second one for "G"-prefixed symbols
                val firstChar = symbol.firstOrNull()?.toString()?.uppercase() ?: ""
                // Examples: "GBTC" gives "B", a lone "G" gives "G" because its length is 1, and
                // "eth" gives "E".
                val displayChar = when {
                    firstChar == "G" && symbol.length > 1 -> symbol.substring(1, 2).uppercase()
                    else -> firstChar
                }
                // Weights 1, 1.5 and 0.8 split the row's remaining width out of 3.3, roughly 30%,
                // 45% and 24% for the symbol, the bar and the amounts.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // 左：圆点 + 符号
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Symbol badge circle
                        Box(
                            modifier = Modifier.size(24.dp).clip(CircleShape).background(symbolColor),
                            contentAlignment = Alignment.Center,
                        ) {
                            // White text is drawn over whichever color getSymbolColor returned.
                            Text(displayChar, style = DalvovexTypography.cn12M, color = Color.White)
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(symbol, style = DalvovexTypography.en12R, color = c.text1)
                    }
                    // 中：占比条
                    Box(
                        modifier = Modifier.weight(1.5f).padding(horizontal = 16.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        //bg
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(6.dp)
                                .clip(RoundedCornerShape(3.dp))
                                .background(c.surface2),
                        )

                        //per
                        val percent = (item.percent ?: 0.0) / 100.0
                        // percent arrives on a 0–100 scale and is divided by 100, then clamped.
                        // For example, 37.5 fills 0.375 of the track, 120 is capped at the full
                        // track, a negative value is raised to 0, and null gives an empty track.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(percent.toFloat().coerceIn(0f, 1f))   // 动态比例
                                .height(6.dp)                                     // 条带高度
                                .clip(RoundedCornerShape(3.dp))
                                .background(symbolColor),                                   // 填充色
                        )
                    }
                    // 右：持仓金额 + 百分比
                    Column(
                        modifier = Modifier.weight(.8f),
                        horizontalAlignment = Alignment.End,
                    ) {
                        // Both texts are shown exactly as the DTO formats them; a null value shows
                        // as empty.
                        Text(item.holdingUsdText ?: "", style = DalvovexTypography.number12, color = c.text1)
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(item.percentText ?: "", style = DalvovexTypography.number11, color = c.text3)
                    }
                }
            }
        }
    }
}

/**
 * Uppercases the symbol and tests substrings in the order listed, so the first key found wins. For
 * example, "gltc" becomes "GLTC", matches "LTC" and gets that color. A symbol matching none of the
 * keys gets the theme's brand color.
 */
@Composable
private fun getSymbolColor(symbol: String): Color {
    val s = symbol.uppercase()
    return when {
        // Order matters only when a symbol contains two keys. For example, "BTCBCH" matches "BTC"
        // first and never reaches the "BCH" check.
        s.contains("BTC")  -> Color(0xFFF7931A)
        s.contains("ETH")  -> Color(0xFF627EEA)
        s.contains("ETC")  -> Color(0xFF328332)
        s.contains("LTC")  -> Color(0xFF345D9D)
        s.contains("BCH")  -> Color(0xFF0AC18E)
        s.contains("ZEC")  -> Color(0xFFF4B728)
        s.contains("XLM")  -> Color(0xFF14B6E7)
        s.contains("LINK") -> Color(0xFF2A5ADA)
        s.contains("FIL")  -> Color(0xFF0090FF)
        s.contains("MANA") -> Color(0xFFFF2D55)
        s.contains("ZEN")  -> Color(0xFF04D086)
        s.contains("LPT")  -> Color(0xFF00EB88)
        s.contains("BAT")  -> Color(0xFFFF5000)
        else               -> DalvovexColor.colors.brand
    }
}
