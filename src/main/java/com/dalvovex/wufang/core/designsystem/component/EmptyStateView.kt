/*
 * Shows an empty state: a 120 dp image with no content description, a 12 dp gap, and a centred
 * line of secondary-coloured text, stacked in a full-width column.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalvovex.wufang.core.designsystem.theme.DalvovexColor
import com.dalvovex.wufang.core.designsystem.theme.DalvovexTypography

/** Centered empty-state picture with a line of text below it. */
@Composable
fun EmptyStateView(
    @DrawableRes imageResId: Int,
    title: String,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth is added after the caller's modifier, so the column fills whatever width it is
    // given. Vertical centring has an effect only when the caller gives the column more height
    // than its content needs.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = imageResId),
            contentDescription = null,
            modifier = Modifier.size(120.dp),
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = title,
            color = DalvovexColor.colors.text3,
            style = DalvovexTypography.mix14R,
            textAlign = TextAlign.Center,
        )
    }
}
