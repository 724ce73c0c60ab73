/*
 * Pairs a hot-rank title, held as UiText, with its ranked item list.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.core.model.UiText

data class ActivitiesPageData(
    val hotRankTitle: UiText,
    val hotRankList: List<ActivityHotRankItem>,
)
