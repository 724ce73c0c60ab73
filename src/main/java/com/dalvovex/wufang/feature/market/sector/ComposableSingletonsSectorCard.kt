/*
 * Draws the sector radar legend as content for a FlowRow. Each entry of sectorRadarLegends becomes
 * its own Row, with a colored dot followed by a localized label, and the flow row wraps these rows
 * as width allows.
 */
package com.dalvovex.wufang.feature.market.sector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.text3Color

object ComposableSingletonsSectorCard {
    /**
     * Each entry destructures into a string resource id and a tone. sectorRadarToneColor turns the
     * tone into the dot's color, so the dot and the label come from the same entry.
     */
    internal val lambda1477543671: @Composable FlowRowScope.() -> Unit = {
        sectorRadarLegends.forEach { (name, tone) ->
            val tc = sectorRadarToneColor(tone)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A 6 dp filled circle serves as the color swatch. The Row centers it vertically
                // against the label's first line box.
                Box(
                    Modifier
                        .size(6.dp)
                        .background(tc, CircleShape),
                )
                // The label sits 4 dp from the dot and is capped at three lines, with an ellipsis
                // after that, so a long localized name cannot make one legend item grow without
                // limit.
                Text(
                    stringResource(name),
                    modifier = Modifier.padding(start = 4.dp),
                    color = text3Color(),
                    style = DalvovexTypography.mix11R,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
