package com.dalvovex.wufang.feature.market.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.TrendTextColorManager
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.text1Color
import com.dalvovex.wufang.feature.home.information.text2Color
import com.dalvovex.wufang.feature.home.information.surface2Color
import com.dalvovex.wufang.util.PriceUtil

/**
 * Tooltip for one candle, showing its time on top and then one labeled row per value.
 */
@Composable
private fun CoinCandleTooltip(point: CoinPriceChartPoint) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = point.time,
            color = text2Color(),
            maxLines = 1,
            style = DalvovexTypography.number10,
        )
        Spacer(modifier = Modifier.height(6.dp))
        CoinTooltipRow(label = stringResource(R.string.hardcoded_cn_2219), value = PriceUtil.formatDoublePrice(point.open), valueColor = text1Color())
        CoinTooltipRow(label = stringResource(R.string.hardcoded_cn_2220), value = PriceUtil.formatDoublePrice(point.close), valueColor = text1Color())
        CoinTooltipRow(label = stringResource(R.string.hardcoded_cn_2221), value = PriceUtil.formatDoublePrice(point.high), valueColor = text1Color())
        CoinTooltipRow(label = stringResource(R.string.hardcoded_cn_2222), value = PriceUtil.formatDoublePrice(point.low), valueColor = text1Color())
        // Rising candles (close >= open) use the "up" trend color.
        CoinTooltipRow(
            label = stringResource(R.string.hardcoded_common_change_percent),
            value = intradayChangePercentText(point),
            valueColor = TrendTextColorManager.currentColorFor(point.close >= point.open),
        )
        // Volume uses compact USD formatting rather than the price formatter used for the rows
        // above.
        CoinTooltipRow(label = stringResource(R.string.hardcoded_cn_2218), value = formatCompactUsd(point.volume), valueColor = text1Color())
    }
}

@Composable
private fun CoinTooltipRow(
    label: String,
    value: String,
    valueColor: Color,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The fixed 44dp label width puts every value in every row at the same start position. A
        // longer label is cut to one line instead of pushing its value.
        Text(
            text = label,
            modifier = Modifier.width(44.dp),
            color = text2Color(),
            maxLines = 1,
            style = DalvovexTypography.mix11R,
        )
        // Weight 1f gives the value whatever width the label leaves. End alignment lines the
        // numbers up on the right, and ellipsis cuts values too long for that space.
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = valueColor,
            style = DalvovexTypography.number10.copy(fontWeight = FontWeight.Bold),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.End,
        )
    }
}

@Composable
private fun CoinLastPricePill(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the fill takes the rounded shape, and padding comes after
    // background so the inset area is filled with the surface color too.
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(surface2Color())
            .padding(horizontal = 5.dp, vertical = 2.dp),
        color = text2Color(),
        maxLines = 1,
        style = DalvovexTypography.number10,
    )
}
