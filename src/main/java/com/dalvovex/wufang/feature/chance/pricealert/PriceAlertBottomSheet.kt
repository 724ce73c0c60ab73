/*
 * Builds a price-alert form as a Compose bottom sheet, drawn inside DalvoVexBottomSheetDialog. The
 * sheet keeps two pieces of local UI state: a notify flag for the switch and the raw trigger-value
 * text. FormLabel draws the header and required/optional hint above each field. rememberCustomIcon
 * builds one small triangle vector, which is reused for the close circle and the condition row.
 * The asset chip and the condition text are fixed. The close circle and the primary button both
 * call onDismiss and pass nothing back, so the form's state lives only as long as this
 * composition.
 */
package com.dalvovex.wufang.feature.chance.pricealert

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * 价格预警底部弹层。
 *
 * - 标题 + 右上角关闭圆钮
 * - 表单卡片：资产 / 触发条件 / 触发值 / 通知开关
 * - 主色大按钮
 *
 * 背景继承自 [com.dalvovex.wufang.core.designsystem.component.DalvoVexBottomSheetDialog]。
 */
@Composable
fun PriceAlertBottomSheet(
    onDismiss: () -> Unit,
) {
    // Starts as true so the switch first shows the on colour with the knob at the right. Because
    // it uses remember and not rememberSaveable, it resets when the sheet leaves composition or
    // the activity is recreated.
    var notify by remember { mutableStateOf(true) }
    // Holds the raw text exactly as typed, because onValueChange assigns it without filtering or
    // parsing. While it is empty, the decoration box shows a placeholder.
    var priceStr by remember { mutableStateOf("") }

    // The same onDismiss is given to the dialog, the close circle and the primary button, so every
    // exit path reaches the caller through one callback.
    DalvoVexBottomSheetDialog(onDismiss = onDismiss) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 6.dp),
        ) {
            // The title takes weight(1f), so it fills the spare width and pushes the close circle
            // to the right edge whatever the string length.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp),
            ) {
                Text(
                    text = stringResource(R.string.hardcoded_cn_2124),
                    color = DalvovexColor.colors.text1,
                    style = DalvovexTypography.mix16S,
                    modifier = Modifier.weight(1f),
                )
                // clip comes before background and clickable, so the fill and the press indication
                // are both cut to the 30dp circle.
                Box(
                    modifier =
                        Modifier
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(DalvovexColor.colors.surface2)
                            .clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center,
                ) {
                    // Reuses the white triangle vector; the tint here replaces its white fill with
                    // text2, and the 14dp size scales the 24-unit viewport down.
                    Icon(
                        imageVector = rememberCustomIcon(),
                        contentDescription = "Close",
                        tint = DalvovexColor.colors.text2,
                        modifier = Modifier.size(14.dp),
                    )
                }
            }

            // Form card that groups all four fields on surface2; each field sits on the darker
            // surface3 with smaller corner radii.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier =
                    Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(DalvovexColor.colors.surface2)
                        .padding(horizontal = 14.dp, vertical = 12.dp),
            ) {
                // Passing required = true together with a typeText makes FormLabel show the
                // literal prefix joined to that text, coloured with the tool colour.
                FormLabel(title = stringResource(R.string.hardcoded_cn_2125), required = true, typeText = stringResource(R.string.hardcoded_cn_3086))
                Spacer(Modifier.height(7.dp))
                // The asset field shows one static chip; neither the chip nor its "×" has a click
                // handler.
                Box(
                    modifier =
                        Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(DalvovexColor.colors.surface3)
                            .padding(horizontal = 10.dp, vertical = 8.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier =
                            Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(DalvovexColor.colors.surface1)
                                .padding(start = 5.dp, end = 9.dp, top = 5.dp, bottom = 5.dp),
                    ) {
                        // An 18dp rounded badge with a fixed fill colour and a white glyph, placed
                        // 5dp before the chip label.
                        Box(
                            modifier =
                                Modifier
                                    .size(18.dp)
                                    .clip(RoundedCornerShape(5.dp))
                                    .background(Color(0xFFF7931A)),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = "฿",
                                color = Color.White,
                                style = DalvovexTypography.en12M,
                            )
                        }
                        Spacer(Modifier.width(5.dp))
                        Text(
                            text = "BTC",
                            color = DalvovexColor.colors.text1,
                            style = DalvovexTypography.en12M,
                        )
                        Spacer(Modifier.width(5.dp))
                        Text(
                            text = "×",
                            color = DalvovexColor.colors.text3,
                            style = DalvovexTypography.en14M,
                        )
                    }
                }

                Spacer(Modifier.height(14.dp))
                // Required with no typeText, so FormLabel falls back to the hardcoded_cn_3088
                // resource for its hint.
                FormLabel(title = stringResource(R.string.hardcoded_cn_2126), required = true)
                Spacer(Modifier.height(7.dp))
                // The condition row shows a resource string with the triangle icon at the end. The
                // row has no clickable, so the condition cannot change.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier =
                        Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(DalvovexColor.colors.surface3)
                            .padding(horizontal = 12.dp, vertical = 11.dp),
                ) {
                    Text(
                        text = stringResource(R.string.hardcoded_cn_2127),
                        color = DalvovexColor.colors.text1,
                        style = DalvovexTypography.mix14R,
                        modifier = Modifier.weight(1f),
                    )
                    Icon(
                        imageVector = rememberCustomIcon(),
                        contentDescription = null,
                        tint = DalvovexColor.colors.text3,
                        modifier =
                            Modifier
                                .size(14.dp),
                    )
                }

                Spacer(Modifier.height(14.dp))
                // Trigger-value header. The input row below wraps the editable text between a
                // fixed "≥" prefix and a "%" suffix.
                FormLabel(title = stringResource(R.string.hardcoded_cn_2128), required = true)
                Spacer(Modifier.height(7.dp))

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier =
                        Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(DalvovexColor.colors.surface3)
                            .padding(horizontal = 12.dp, vertical = 11.dp),
                ) {
                    Text(
                        text = "≥",
                        color = DalvovexColor.colors.text3,
                        style = DalvovexTypography.en14S,
                    )
                    Spacer(Modifier.width(10.dp))

                    // BasicTextField takes its text colour only through textStyle, so number14 is
                    // copied with text1 to colour the typed digits.
                    val priceTextStyle =
                        DalvovexTypography.number14.copy(color = DalvovexColor.colors.text1)
                    // weight(1f) lets the field take all the width left between the prefix, the
                    // suffix and their two 10dp spacers.
                    BasicTextField(
                        value = priceStr,
                        onValueChange = { priceStr = it },
                        textStyle = priceTextStyle,
                        cursorBrush = SolidColor(DalvovexColor.colors.tool),
                        decorationBox = { innerTextField ->
                            if (priceStr.isEmpty()) {
                                // Drawn only while priceStr is empty, in the same box as
                                // innerTextField, so the placeholder and cursor overlap. It is
                                // never written into priceStr, so an untouched field still holds
                                // "".
                                Text(
                                    text = "10",
                                    color = DalvovexColor.colors.tx41,
                                    style = DalvovexTypography.number14,
                                )
                            }
                            innerTextField()
                        },
                        modifier = Modifier.weight(1f),
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        text = "%",
                        color = DalvovexColor.colors.text3,
                        style = DalvovexTypography.en14S,
                    )
                }

                Spacer(Modifier.height(14.dp))
                // Optional with a typeText, so FormLabel shows that text unprefixed in tx41.
                FormLabel(title = stringResource(R.string.hardcoded_cn_2129), required = false, typeText = stringResource(R.string.hardcoded_cn_3087))
                Spacer(Modifier.height(7.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The description column takes weight(1f), which pushes the switch to the
                    // row's right edge.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.weight(1f),
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            Text(
                                text = stringResource(R.string.hardcoded_cn_2130),
                                color = DalvovexColor.colors.text2,
                                style = DalvovexTypography.mix12R,
                            )
                            Text(
                                text = stringResource(R.string.hardcoded_cn_2131),
                                color = DalvovexColor.colors.text1,
                                style = DalvovexTypography.mix12S,
                            )
                        }
                        Spacer(Modifier.height(2.dp))
                        Text(
                            text = stringResource(R.string.hardcoded_cn_2132),
                            color = DalvovexColor.colors.text2,
                            style = DalvovexTypography.mix12R,
                        )
                    }
                    // 简约开关
                    Box(
                        modifier =
                            Modifier
                                .width(38.dp)
                                .height(22.dp)
                                .clip(RoundedCornerShape(11.dp))
                                .background(
                                    if (notify) DalvovexColor.colors.tool else DalvovexColor.colors.surface3,
                                )
                                .clickable { notify = !notify },
                        contentAlignment = if (notify) Alignment.CenterEnd else Alignment.CenterStart,
                    ) {
                        // Knob: 18dp plus 2dp padding on each side is 22dp, equal to the track
                        // height. The 38dp track leaves 16dp of travel. The parent picks CenterEnd
                        // when notify is true and CenterStart when false, so each click moves the
                        // knob at once with no animation, and the track switches between the tool
                        // and surface3 colours.
                        Box(
                            modifier =
                                Modifier
                                    .padding(2.dp)
                                    .size(18.dp)
                                    .clip(CircleShape)
                                    .background(Color.White),
                        )
                    }
                }
            }

            Spacer(Modifier.height(14.dp))
            // Primary button: 48dp tall with the tool colour fill. A click only calls onDismiss;
            // priceStr and notify are not read here.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clip(RoundedCornerShape(13.dp))
                        .background(DalvovexColor.colors.tool)
                        .clickable { onDismiss() },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.hardcoded_cn_2133),
                    color = Color.White,
                    style = DalvovexTypography.mix16S,
                )
            }
            // Bottom spacing so the button does not sit flush against the sheet's lower edge.
            Spacer(Modifier.height(14.dp))
        }
    }
}

/**
 * 表单项标签 + 提示文字（"必填 · 类型"）。
 */
@Composable
private fun FormLabel(
    title: String,
    required: Boolean,
    typeText: String? = null,
) {
    // The title takes weight(1f), so the hint text always hugs the right edge of the row.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(
            text = title,
            color = DalvovexColor.colors.text2,
            style = DalvovexTypography.mix14M,
            modifier = Modifier.weight(1f),
        )
        // Picks one of four hints. Required with typeText gives the literal prefix plus typeText,
        // as on the asset field. Required without it gives resource 3088, as on the condition
        // field. Optional with typeText gives typeText alone, as on the notify field. Optional
        // without it falls back to resource 3087.
        val rightText =
            if (required) {
                // The "必填 · " prefix is a Kotlin literal joined by plain concatenation, so it does
                // not change with locale, unlike the resource in the else branch.
                if (typeText != null) "必填 · " + typeText else stringResource(R.string.hardcoded_cn_3088)
            } else {
                typeText ?: stringResource(R.string.hardcoded_cn_3087)
            }
        // Only the required flag decides the colour. Both required cases use the tool colour, and
        // both optional cases use tx41, whatever typeText holds.
        val rightColor = if (required) DalvovexColor.colors.tool else DalvovexColor.colors.tx41
        Text(text = rightText, color = rightColor, style = DalvovexTypography.mix12R)
    }
}

/** 本地绘制的白色三角形小图标。 */
@Composable
private fun rememberCustomIcon(): ImageVector {
    // remember without keys runs the builder once per call site and keeps that vector across
    // recompositions. The two call sites each hold their own instance.
    return remember {
        // The viewport matches the 24dp default size, so one path unit is one dp before Icon
        // scales the vector to its modifier size.
        val builder = ImageVector.Builder(
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )
        // The white fill only matters where no tint applies; both Icon call sites pass a tint that
        // recolours it.
        val brush = SolidColor(Color.White)
        val pathBuilder = PathBuilder()
        // Apex at (12, 2), then (22, 22) and (2, 22): an upward-pointing triangle 20 units wide
        // and 20 units tall, with a 2-unit margin inside the 24-unit box.
        pathBuilder.moveTo(12f, 2f)
        pathBuilder.lineTo(22f, 22f)
        pathBuilder.lineTo(2f, 22f)
        pathBuilder.close()
        // The path is filled and has no stroke, so only the closed triangle area is painted.
        builder.addPath(pathData = pathBuilder.nodes, fill = brush)
        builder.build()
    }
}
