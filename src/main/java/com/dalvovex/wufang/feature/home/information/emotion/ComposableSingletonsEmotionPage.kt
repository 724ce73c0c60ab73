/*
 * Holds two composable lambdas, each created once and reused by the emotion page. One adds a 4 dp
 * invisible gap as a lazy list item. The other draws a 22 dp play icon centred in a box, keeping
 * the drawable's own colours and giving no content description.
 */
package com.dalvovex.wufang.feature.home.information.emotion

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.R

/**
 * Because this is an object, each lambda is one shared instance rather than a new one per call
 * site.
 */
internal object ComposableSingletonsEmotionPage {
    // Transparent spacer item between list entries
    val lambdaItemSpacer: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            thickness = 4.dp,
            color = Color.Transparent,
        )
    }

    // Play icon centered over a multiple-image cell
    val lambdaPlayIcon: @Composable BoxScope.() -> Unit = {
        Icon(
            painterResource(
                R.drawable.ic_list_play
            ),
            null,
            Modifier.align(Alignment.Center).size(22.dp),
            Color.Unspecified,
        )
    }
}
