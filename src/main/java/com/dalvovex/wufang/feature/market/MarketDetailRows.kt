/*
 * Row and card composables for the exchange, RWA and whale detail sheets, each a fixed layout of
 * text styled with the design system colors and type. The two RWA rows hand their fields to one
 * private RwaRow template, which lays out a logo tile, a weighted title column and an end-aligned
 * value with a caller-supplied trailing line. Each RWA row then adds an optional thin divider
 * below itself. The trading pair row and the whale case card read DTO fields directly, falling
 * back to alternative fields when one is blank or null.
 */
package com.dalvovex.wufang.feature.market

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.component.TrendText
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.cardColor
import com.dalvovex.wufang.feature.home.information.divider
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text3Color

/** A filter chip of the exchange detail sheets; the selected one is filled. */
@Composable
internal fun ExchangeSelectableChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // Selection switches text color, text weight and background together. There is no ripple
    // (indication is null), so the fill is the only tap feedback. The 999dp corner radius exceeds
    // any chip height, which rounds the ends into a pill. Padding comes last, so it lies inside
    // both the tap area and the background.
    Text(
        text = label,
        color = if (selected) DalvovexColor.colors.text1 else text3Color(),
        style = if (selected) DalvovexTypography.mix12M else DalvovexTypography.mix12R,
        maxLines = 1,
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(if (selected) cardColor() else DalvovexColor.colors.bg1)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
    )
}

/** One RWA token: logo letter, symbol and issuer, TVL and yield. */
@Composable
internal fun RwaTokenRow(item: RwaTokenItem, showDivider: Boolean) {
    // The yield goes in the trailing slot as plain grey text, while the class row uses a
    // trend-styled change there.
    RwaRow(logoText = item.logoText, logoColor = item.color, title = item.symbol, subtitle = item.issuer, value = item.tvl) {
        Text(item.yield, color = text3Color(), style = DalvovexTypography.mix11R)
    }
    // The divider is drawn after the row, so passing false leaves no line under this row, for
    // example under the last one of a list.
    if (showDivider) HorizontalDivider(thickness = 0.5.dp, color = divider())
}

/** One RWA asset class: logo letter, name and asset count, TVL and change. */
@Composable
internal fun RwaClassRow(item: RwaClassItem, showDivider: Boolean) {
    // The asset count fills the subtitle slot and the TVL fills the value slot, so both arrive
    // here already formatted as text.
    RwaRow(logoText = item.logoText, logoColor = item.color, title = item.name, subtitle = item.assetCount, value = item.tvl) {
        TrendText(text = item.change, style = DalvovexTypography.mix11R)
    }
    if (showDivider) HorizontalDivider(thickness = 0.5.dp, color = divider())
}

/**
 * Shared template of the two RWA rows: a 28dp rounded logo tile with its letter centered, a middle
 * column of title and subtitle, and an end-aligned column of value and trailing content.
 */
@Composable
private fun RwaRow(
    logoText: String,
    logoColor: androidx.compose.ui.graphics.Color,
    title: String,
    subtitle: String,
    value: String,
    trailing: @Composable () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier.size(28.dp).background(logoColor, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text(logoText, color = DalvovexColor.colors.text1, style = DalvovexTypography.mix11R)
        }
        // weight(1f) gives the middle column all the width left after the logo tile and the value
        // column, so a long title is clipped to one line rather than pushing the value off the
        // row.
        Column(modifier = Modifier.weight(1f).padding(start = 8.dp)) {
            Text(title, color = text1Color(), style = DalvovexTypography.mix12M, maxLines = 1)
            Text(subtitle, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1)
        }
        // Unweighted, this column is measured at the width its value and trailing text need, and
        // the weighted column takes the rest.
        Column(horizontalAlignment = Alignment.End) {
            Text(value, color = text1Color(), style = DalvovexTypography.mix12M)
            trailing()
        }
    }
}

/** One trading pair of the exchange's pairs sheet: pair and type, price and 24h change. */
@Composable
internal fun ExchangeTradingPairRow(pair: com.dalvovex.wufang.data.remote.dto.ExchangeTradingPairDto) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            // When pair is blank the name is built from base and target, e.g. base BTC and target
            // USDT give "BTC/USDT".
            Text(pair.pair.ifBlank { "${pair.base}/${pair.target}" }, color = text1Color(), style = DalvovexTypography.mix12M, maxLines = 1)
            Text(pair.typeText, color = text3Color(), style = DalvovexTypography.mix11R, maxLines = 1)
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(pair.priceText, color = text1Color(), style = DalvovexTypography.mix12M)
            TrendText(text = pair.changePercent24hText, style = DalvovexTypography.mix11R)
        }
    }
}

/** One label and value of the whale profile's meta line. */
data class WhaleMetaItem(val label: String, val value: String)

/** One classic position case of the whale: title and symbol, status and result, the AI note. */
@Composable
internal fun WhaleCaseCard(item: com.dalvovex.wufang.data.remote.dto.WhaleClassicPositionCaseDto, index: Int, aiContent: String) {
    /**
     * The outer vertical padding comes before clip and background, so it spaces the cards apart
     * outside the rounded shape; the inner 12dp padding sits inside it.
     */
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(cardColor())
            .padding(12.dp),
    ) {
        // index is zero-based, so the first case reads "1. …". A non-null title wins over name,
        // and a null name shows as empty after the number.
        Text("${index + 1}. ${item.title ?: item.name.orEmpty()}", color = text1Color(), style = DalvovexTypography.mix12M, maxLines = 2)
        // listOfNotNull drops a missing symbol or protocol. With only one of them there is no
        // separator, and with neither the line is empty.
        Text(listOfNotNull(item.symbol, item.protocol).joinToString(" · "), color = text3Color(), style = DalvovexTypography.mix11R)
        Row(modifier = Modifier.fillMaxWidth().padding(top = 4.dp)) {
            // The display strings take precedence over the raw status and result. The status takes
            // the spare width, which pushes the result to the end of the row.
            Text(item.statusDisplay ?: item.status.orEmpty(), color = text3Color(), style = DalvovexTypography.mix11R, modifier = Modifier.weight(1f))
            TrendText(text = item.resultDisplay ?: item.result.orEmpty(), style = DalvovexTypography.mix11R)
        }
        // The AI note shows only under the first case, and only when it is non-blank; cards at
        // other indices ignore their aiContent.
        if (aiContent.isNotBlank() && index == 0) {
            Text(aiContent, color = text3Color(), style = DalvovexTypography.mix11R, modifier = Modifier.padding(top = 4.dp))
        }
    }
}
