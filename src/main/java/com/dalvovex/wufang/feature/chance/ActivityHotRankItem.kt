/*
 * Describes one entry of a hot ranking, with its rank, cover, link and meta entries.
 */
package com.dalvovex.wufang.feature.chance

data class ActivityHotRankItem(
    val rank: Int,
    val hot: String,
    val id: Long,
    val title: String,
    val cover: String,
    val jumpUrl: String,
    val meta: List<ActivityHotRankMeta>
)
