/*
 * Provides four public button variants that all delegate to one private renderer, so they differ
 * only in the theme colors they pass in. The renderer draws an optional 16dp icon and a label in a
 * 40dp-tall row with 10dp rounded corners. It reacts to clicks without drawing any press feedback.
 * No variant overrides the default height.
 */
package com.dalvovex.wufang.feature.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/**
 * The border is always 1dp wide, but its color defaults to transparent, so only callers that pass
 * a borderColor get a visible outline.
 */
@Composable
private fun WoFunButton(
    text: String,
    icon: ImageVector? = null,
    backgroundColor: Color,
    contentColor: Color,
    borderColor: Color = Color.Transparent,
    height: Dp = 40.dp,
    onClick: () -> Unit
) {
    // The interaction source is remembered so it survives recomposition; with indication set to
    // null, pressing the button draws no ripple or highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // The background comes after clip, so the fill takes the rounded shape, and the border reuses
    // the same 10dp shape so their edges line up. Padding is applied last, so the 14dp inset sits
    // inside the border and background rather than outside them.
    val modifier = Modifier
        .height(height)
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        )
        .clip(RoundedCornerShape(10.dp))
        .background(backgroundColor)
        .border(
            width = 1.dp,
            color = borderColor,
            shape = RoundedCornerShape(10.dp)
        )
        .padding(horizontal = 14.dp)

    // No width is set, so the button is as wide as its icon and label plus padding.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null icon, only the label is shown, and no leading gap appears because spacedBy
        // only adds space between children.
        if (icon != null) {
            // The icon is decorative (no content description), and it shares the label's content
            // color.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = contentColor
            )
        }
        Text(
            text = text,
            color = contentColor,
            style = DalvovexTypography.button
        )
    }
}

/**
 * Solid brand fill with no visible border.
 */
@Composable
fun PrimaryButton(
    text: String,
    icon: ImageVector? = null,
    onClick: () -> Unit
) {
    WoFunButton(
        text = text,
        icon = icon,
        backgroundColor = com.dalvovex.wufang.core.designsystem.theme.DalvovexColor.colors.brandSolid,
        contentColor = com.dalvovex.wufang.core.designsystem.theme.DalvovexColor.colors.onBrand,
        onClick = onClick
    )
}

/**
 * Neutral surface fill with the theme's border color, the only variant using a themed outline at
 * full strength.
 */
@Composable
fun SecondaryButton(
    text: String,
    icon: ImageVector? = null,
    onClick: () -> Unit
) {
    WoFunButton(
        text = text,
        icon = icon,
        backgroundColor = com.dalvovex.wufang.core.designsystem.theme.DalvovexColor.colors.surface2,
        contentColor = com.dalvovex.wufang.core.designsystem.theme.DalvovexColor.colors.text1,
        borderColor = com.dalvovex.wufang.core.designsystem.theme.DalvovexColor.colors.border,
        onClick = onClick
    )
}

/**
 * Transparent fill; the border is brand500 at 45% alpha, so the outline looks fainter than the
 * label drawn in full brand500.
 */
@Composable
fun OutlineButton(
    text: String,
    icon: ImageVector? = null,
    onClick: () -> Unit
) {
    WoFunButton(
        text = text,
        icon = icon,
        backgroundColor = Color.Transparent,
        contentColor = com.dalvovex.wufang.core.designsystem.theme.DalvovexColor.colors.brand500,
        borderColor = com.dalvovex.wufang.core.designsystem.theme.DalvovexColor.colors.brand500.copy(alpha = 0.45f),
        onClick = onClick
    )
}

/**
 * Uses the theme's down color as its fill and no visible border.
 */
@Composable
fun DangerButton(
    text: String,
    icon: ImageVector? = null,
    onClick: () -> Unit
) {
    WoFunButton(
        text = text,
        icon = icon,
        backgroundColor = com.dalvovex.wufang.core.designsystem.theme.DalvovexColor.colors.down,
        contentColor = com.dalvovex.wufang.core.designsystem.theme.DalvovexColor.colors.onDanger,
        onClick = onClick
    )
}
