/*
 * Holds one reusable row content lambda that shows the localized retry text.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalvovex.wufang.R

/**
 * stringResource reads the current configuration, so the label follows locale changes.
 */
internal val lambda_1623473248: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.action_retry))
}
