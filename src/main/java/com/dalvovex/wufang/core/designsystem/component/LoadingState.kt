/*
 * Shows a centered, full-width row with a continuously spinning progress icon followed by a
 * caption-styled message. An infinite transition produces a rotation angle, and the icon reads
 * that angle inside its graphics layer. The default modifier sets the height to 42 dp. A
 * caller-supplied modifier replaces that default, and fillMaxWidth is always appended to it.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.text3Color

@Composable
fun LoadingState(
    message: String,
    modifier: Modifier = Modifier.height(42.dp)
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Because the transition is remembered, the animation keeps its current angle across
        // recompositions, such as a change of message, instead of starting again from zero.
        val infiniteTransition = rememberInfiniteTransition(label = "icon_rotation")
        // Linear easing with Restart gives a constant speed of 0 to 360 degrees every 500 ms,
        // which is two turns per second. The jump from 360 back to 0 is invisible because both
        // angles look the same.
        val rotation by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 500, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "rotation"
        )
        // The icon is decorative, so contentDescription is null. The rotation is applied in
        // graphicsLayer, so the changing angle only affects drawing. The tint follows
        // DalvovexColor.isDarkTheme rather than the Material color scheme.
        Icon(
            painter = painterResource(R.drawable.ic_progress_indicator),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .padding(2.dp)
                .graphicsLayer { rotationZ = rotation },
            tint = if (DalvovexColor.isDarkTheme) Color.White else Color.Black
        )
        // The 4 dp start padding separates the message from the icon, and text3Color gives it the
        // shared secondary text color.
        Text(
            text = message,
            modifier = Modifier.padding(start = 4.dp),
            color = text3Color(),
            style = DalvovexTypography.caption
        )
    }
}
