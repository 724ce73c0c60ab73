package com.dalvovex.wufang.feature.dashboard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// 24dp 高的留白列表项
internal val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
}
