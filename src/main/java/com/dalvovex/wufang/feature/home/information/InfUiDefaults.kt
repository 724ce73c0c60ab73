/*
 * Supplies the shared horizontal padding, card corner shape, theme color accessors and a
 * link-opening click modifier for the information screens. Each color accessor reads one slot of
 * DalvovexColor.colors, so it must be called from composable code. Some accessors return the same
 * slot: cardColor and surface1Color both give surface1, and SecondaryTextColor and text2Color both
 * give text2.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor

val ScreenHorizontalPadding = 16.dp

// Callers read both spellings; the JVM getter names must differ.
@get:JvmName("screenHorizontalPaddingValue")
val screenHorizontalPadding = ScreenHorizontalPadding

/**
 * Cards share one 12dp rounded shape.
 */
val cardShape = RoundedCornerShape(12.dp)

@Composable
internal fun cardColor() = DalvovexColor.colors.surface1

@Composable
internal fun surface1Color() = DalvovexColor.colors.surface1

@Composable
internal fun surface2Color() = DalvovexColor.colors.surface2

@Composable
internal fun surface3Color() = DalvovexColor.colors.surface3

@Composable
internal fun surface4Color() = DalvovexColor.colors.surface4

@Composable
internal fun borderColor() = DalvovexColor.colors.border

@Composable
internal fun SecondaryTextColor() = DalvovexColor.colors.text2

@Composable
internal fun text1Color() = DalvovexColor.colors.text1

@Composable
internal fun text2Color() = DalvovexColor.colors.text2

@Composable
internal fun text3Color() = DalvovexColor.colors.text3

@Composable
internal fun brand500() = DalvovexColor.colors.brand500

@Composable
internal fun divider() = DalvovexColor.colors.divider

/** 图文内部可点击区域统一打开外链；链接为空时不添加点击。 */
internal fun Modifier.openUrlOnClick(
    url: String,
    openUrl: (String) -> Unit,
): Modifier = if (url.isBlank()) {
    // A blank url (empty or whitespace only) returns the receiver unchanged, so the region gets no
    // click handling.
    this
} else {
    // With a null indication, a tap shows no press feedback. runCatching catches any exception
    // thrown by openUrl, so a failing link does not propagate out of the click handler.
    clickable(
        interactionSource = MutableInteractionSource(),
        indication = null,
    ) { runCatching { openUrl(url) } }
}
