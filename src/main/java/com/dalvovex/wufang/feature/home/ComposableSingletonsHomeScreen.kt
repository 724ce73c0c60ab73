/*
 * Supplies two fixed lazy-list item bodies, each showing one localized status string through
 * ChatHistoryStatusText, the first being the loading ellipsis message.
 */
package com.dalvovex.wufang.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dalvovex.wufang.R

internal object `ComposableSingletonsHomeScreenKt` {
    /**
     * Reads the string resource during composition, so it follows the current locale.
     */
    val `lambda$-1335406943`: @Composable LazyItemScope.() -> Unit = {
        ChatHistoryStatusText(stringResource(R.string.hardcoded_common_loading_ellipsis))
    }

    val `lambda$-6910851`: @Composable LazyItemScope.() -> Unit = {
        ChatHistoryStatusText(stringResource(R.string.hardcoded_cn_3000))
    }
}
