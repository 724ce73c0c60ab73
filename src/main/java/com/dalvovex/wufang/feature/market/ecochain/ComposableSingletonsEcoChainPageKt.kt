/*
 * Keeps two fixed composable lambdas for the eco chain page as object fields, so the same
 * instances are reused on every composition. One places EcoChainEmptyCard as a lazy list item. The
 * other fills the space its column gives it and shows a centered no-data message there.
 */
package com.dalvovex.wufang.feature.market.ecochain

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography
import com.dalvovex.wufang.feature.home.information.SecondaryTextColor
import com.dalvovex.wufang.feature.home.information.screenHorizontalPadding

internal object ComposableSingletonsEcoChainPageKt {
    /**
     * The card spans the full width and is inset by screenHorizontalPadding on both sides and by
     * 12 dp above and below.
     */
    val lambda_390532724: @Composable LazyItemScope.() -> Unit = {
        EcoChainEmptyCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = screenHorizontalPadding, vertical = 12.dp),
        )
    }

    val lambda_14427385: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // fillMaxSize with Alignment.Center puts the text in the middle of the whole area both
            // ways, while TextAlign.Center also centers each line if the string wraps.
            Text(
                text = stringResource(R.string.no_data),
                color = SecondaryTextColor(),
                textAlign = TextAlign.Center,
                style = DalvovexTypography.mix12R,
            )
        }
    }
}
