/*
 * Shows the shared detail share sheet for one exchange recommendation, with that config as its
 * content. When a target is picked, the sheet passes target, mode and qr on to shareToTarget, then
 * closes.
 */
package com.dalvovex.wufang.feature.market

import android.content.Context
import androidx.compose.runtime.Composable
import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto
import com.dalvovex.wufang.feature.detail.DetailShareContext
import com.dalvovex.wufang.feature.detail.DetailShareSheet
import com.dalvovex.wufang.feature.detail.shareToTarget
import kotlinx.coroutines.CoroutineScope

@Composable
fun MarketDetailShareSheet(
    config: ExchangeRecommendDto,
    context: Context,
    coroutineScope: CoroutineScope,
    onDismiss: () -> Unit
) {
    // onDismiss runs after shareToTarget returns, so picking any target also closes the sheet. The
    // same callback handles a plain dismissal.
    DetailShareSheet(
        config = config,
        onShareContent = { target, mode, qr ->
            shareToTarget(context, target, config, coroutineScope, mode, qr)
            onDismiss()
        },
        onDismiss = onDismiss,
        content = { DetailShareContext(config) }
    )
}
