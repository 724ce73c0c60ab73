package com.dalvovex.wufang.feature.chance.pricealert

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R

/** Stateless composable lambdas shared by the price alert page. */
internal object ComposableSingletonsPriceAlertPage {

    /** Hero header showing the current page state. */
    val lambdaHero: @Composable (PriceAlertUiState) -> Unit =
        { state ->
            PriceAlertHero(state)
        }

    /** First section title in the alert list. */
    val lambdaFirstSectionTitle: @Composable LazyItemScope.() -> Unit = {
        PriceAlertSectionTitle(stringResource(R.string.hardcoded_cn_3090))
    }

    /** Second section title in the alert list. */
    val lambdaSecondSectionTitle: @Composable LazyItemScope.() -> Unit = {
        PriceAlertSectionTitle(stringResource(R.string.hardcoded_cn_3091))
    }

    /** Bottom spacing at the end of the alert list. */
    val lambdaBottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(66.dp))
    }
}
