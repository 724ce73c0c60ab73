package com.dalvovex.wufang.feature.user

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

// Shared button labels used by GenderPickerDialog.
object `ComposableSingletons$GenderPickerDialogKt` {
    /**
     * Cancel label for a row-scoped button slot, leaving the RowScope receiver unused. Uses tx8
     * with cn16R. The Compose compiler keeps each literal as one shared composable lambda; a
     * composableLambdaInstance around it would fail the cast to a RowScope content lambda.
     */
    internal val `lambda$1512758947`: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(
                com.dalvovex.wufang.R.string.hardcoded_common_cancel
            ),
            color = DalvovexColor.colors.tx8,
            style = DalvovexTypography.cn16R
        )
    }

    /**
     * The other action label uses tx1 and cn16S, which sets it apart from the cancel label.
     */
    internal val `lambda$-1217998516`: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(
                com.dalvovex.wufang.R.string.hardcoded_cn_2120
            ),
            color = DalvovexColor.colors.tx1,
            style = DalvovexTypography.cn16S
        )
    }
}
