/*
 * Holds fixed composable lambdas as object fields, so each is created once and reused rather than
 * rebuilt at every use. Two draw ReportCoverPlaceholder, two add a 12.dp Spacer within a lazy list
 * item, and the last draws nothing.
 */
package com.dalvovex.wufang.feature.home.information.report

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsReportPageKt {
    internal val lambda241869831: @Composable () -> Unit = {
        ReportCoverPlaceholder()
    }

    internal val lambda_798422008: @Composable () -> Unit = {
        ReportCoverPlaceholder()
    }

    internal val lambda_1274687244: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(12.dp))
    }

    internal val lambda397287979: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(12.dp))
    }

    internal val lambda_1433900975: @Composable () -> Unit = {
    }
}
