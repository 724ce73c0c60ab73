/*
 * Provides Compose building blocks for an exchange-rate detail screen: a labelled stat tile, and a
 * currency row that pairs a tappable currency picker chip with an editable amount field. The row
 * holds no state of its own. The caller owns the amount text and the active flag, gets every edit
 * through onAmountChange and every chip tap through onClickToken, and passes a rate item, possibly
 * null, whose icon and name fill the chip and the caption. The caret icon is built inside
 * remember, so it is created once and reused on later recompositions.
 */
package com.dalvovex.wufang.feature.chance.exchange

import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.component.DalvoVexAsyncImage
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.core.designsystem.theme.numberTextStyle
import com.dalvovex.wufang.data.remote.dto.ExchangeRateItemDto

import java.util.Locale

/**
 * Shows the label above the value in a rounded tile; only the value takes the caller's colour. The
 * caller's modifier is applied first, so its size and placement sit outside the clip, background
 * and padding.
 */
@Composable
fun ExchangeStatBox(
    label: String,
    value: String,
    valueColor: Color,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the fill follows the rounded corners. Padding comes last so
    // it insets the text inside the filled area.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(11.dp))
            .background(DalvovexColor.colors.surface1)
            .padding(horizontal = 10.dp, vertical = 11.dp)
    ) {
        Text(
            text = label,
            color = DalvovexColor.colors.text3,
            style = DalvovexTypography.mix12R,
        )
        Spacer(Modifier.height(3.dp))
        Text(
            text = value,
            color = valueColor,
            style = DalvovexTypography.en20S,
        )
    }
}

/**
 * Typed text goes straight to onAmountChange with no filtering here, so any validation is up to
 * the caller. A null item gives the image a null model and leaves the caption empty.
 */
@Composable
fun ExchangeCurrencyRow(
    currency: String,
    item: ExchangeRateItemDto?,
    amount: String,
    isActive: Boolean,
    onAmountChange: (String) -> Unit,
    onClickToken: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(DalvovexColor.colors.surface1)
            .padding(horizontal = 14.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clickable comes after clip, so the touch area and ripple follow the rounded chip.
        // Padding comes after clickable, so the padded area also responds to taps.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(DalvovexColor.colors.surface2)
                .clickable(onClick = onClickToken)
                .padding(start = 6.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DalvoVexAsyncImage(
                model = item?.icon,
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape),
            )
            Spacer(Modifier.width(8.dp))
            // Locale.ROOT makes the upper-casing give the same result on every device locale.
            Text(
                text = currency.uppercase(Locale.ROOT),
                color = DalvovexColor.colors.text1,
                style = DalvovexTypography.en16S,
            )
            Spacer(Modifier.width(2.dp))
            // The caret path is stroked in black, and the tint filter recolours it to text3.
            androidx.compose.foundation.Image(
                imageVector = rememberCaretDownIcon(),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                colorFilter = ColorFilter.tint(DalvovexColor.colors.text3),
            )
        }

        Spacer(Modifier.width(12.dp))

        // Weight 1f gives this column all the width left after the chip and the 12dp spacer, so
        // the amount can fill the rest of the row.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End,
        ) {
            BasicTextField(
                value = amount,
                onValueChange = onAmountChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = numberTextStyle(26, FontWeight.SemiBold).copy(
                    color = if (isActive) {
                        DalvovexColor.colors.purple
                    } else {
                        DalvovexColor.colors.text1
                    },
                    textAlign = TextAlign.End,
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                visualTransformation = CommaVisualTransformation(),
                cursorBrush = SolidColor(DalvovexColor.colors.purple),
                decorationBox = { innerTextField ->
                    // Placeholder "0" while the amount is empty
                    if (amount.isEmpty()) {
                        // Uses the same text style and end alignment as the field, so the
                        // placeholder 0 sits where the first typed digit will appear.
                        Text(
                            text = "0",
                            modifier = Modifier.fillMaxWidth(),
                            style = numberTextStyle(26, FontWeight.SemiBold).copy(
                                color = DalvovexColor.colors.text3,
                                textAlign = TextAlign.End,
                            ),
                        )
                    }
                    innerTextField()
                },
            )
            Spacer(Modifier.height(3.dp))
            // orEmpty turns a null item or a null name into an empty caption instead of the text
            // "null".
            Text(
                text = item?.name.orEmpty(),
                color = DalvovexColor.colors.text3,
                style = DalvovexTypography.mix12R,
            )
        }
    }
}

/** Small downward caret of the currency picker. */
@Composable
private fun rememberCaretDownIcon(): ImageVector = remember {
    // The 24 by 24 viewport matches the 24dp default size, so path coordinates are in viewport
    // units and scale down to the 14dp image.
    ImageVector.Builder("CaretDown", 24.0.dp, 24.0.dp, 24.0f, 24.0f).apply {
        path(
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
        ) {
            // These three points draw a V: from (6,9) down to the tip at (12,15), then back up to
            // (18,9). The V is 12 units wide, 6 tall, and centred horizontally.
            moveTo(6.0f, 9.0f)
            lineTo(12.0f, 15.0f)
            lineTo(18.0f, 9.0f)
        }
    }.build()
}
