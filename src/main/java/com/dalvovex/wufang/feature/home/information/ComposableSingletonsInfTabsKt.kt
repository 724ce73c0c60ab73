/*
 * Holds two empty composable lambdas, one plain and one scoped to TabIndicatorScope, which can be
 * passed as no-op slot content.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.material3.TabIndicatorScope
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsInfTabsKt {
    val lambdaNeg324784784: @Composable () -> Unit = {}

    val lambda359800859: @Composable TabIndicatorScope.() -> Unit = {}
}
