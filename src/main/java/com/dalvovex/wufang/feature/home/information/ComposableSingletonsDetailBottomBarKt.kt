/*
 * Caches one composable lambda that draws a 24dp thumbs-up icon tinted by text2Color, with the
 * localized like label as its content description.
 */
package com.dalvovex.wufang.feature.home.information

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dalvovex.wufang.R

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsDetailBottomBarKt {
    /**
     * As a val on an object, this lambda is built once and the same instance is reused wherever it
     * is referenced.
     */
    val lambda333574023: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_thumbs_up),
            contentDescription = stringResource(R.string.information_like),
            modifier = Modifier.size(24.dp),
            tint = text2Color(),
        )
    }
}
