package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

// Shared button labels used by GenderPickerDialog.
object `ComposableSingletons$GenderPickerDialogKt` {
    /**
     * Cancel label for a row-scoped button slot, leaving the RowScope receiver unused. Uses tx8
     * with cn16R.
     */
    internal val `lambda$1512758947` = composableLambdaInstance(
        key = 1512758947,
        tracked = false
    ) @Composable { _: RowScope ->
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(
                com.dalvovex.wufang.R.string.hardcoded_common_cancel
            ),
            color = DalvovexColor.colors.tx8,
            style = DalvovexTypography.cn16R
        )
    } as @Composable RowScope.() -> Unit

    /**
     * The other action label uses tx1 and cn16S, which sets it apart from the cancel label. Its
     * key must stay distinct from the cancel lambda's key.
     */
    internal val `lambda$-1217998516` = composableLambdaInstance(
        key = -1217998516,
        tracked = false
    ) @Composable { _: RowScope ->
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(
                com.dalvovex.wufang.R.string.hardcoded_cn_2120
            ),
            color = DalvovexColor.colors.tx1,
            style = DalvovexTypography.cn16S
        )
    } as @Composable RowScope.() -> Unit
}
