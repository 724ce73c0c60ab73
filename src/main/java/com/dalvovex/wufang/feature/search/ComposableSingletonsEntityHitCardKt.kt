/*
 * Holds one preview lambda that renders EntityHitCard with a fixed sample project entity. No
 * search data has to be loaded to show it.
 */
package com.dalvovex.wufang.feature.search

import androidx.compose.runtime.Composable
import com.dalvovex.wufang.data.remote.dto.SearchResultItemDto

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsEntityHitCardKt {
    /**
     * Price, market cap, FDV, volume and 24h change are passed as preformatted strings, while
     * ai_score is a number, so the card gets the values ready to display.
     */
    internal val entityHitCardPreview: @Composable () -> Unit = {
        EntityHitCard(
            title = "实体直接命中",
            entity = SearchResultItemDto(
                rawId = "2",
                type = "project",
                description = "首个去中心化数字货币",
                name = "Bitcoin",
                symbol = "BTC",
                price = "\$64,806.28",
                marketCap = "\$1.28T",
                tags = listOf("PoW"),
                price_change_24h = "-1.50%",
                fdv = "\$1.64T",
                volume = "\$26.70B",
                rating = "A+ · 赛道龙头",
                ai_score = 4.9,
            ),
        )
    }
}
