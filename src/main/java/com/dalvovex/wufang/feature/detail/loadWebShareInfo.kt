/*
 * Fetches share data for a type and id, stores the result, then opens the share sheet.
 */
package com.dalvovex.wufang.feature.detail

import androidx.compose.runtime.MutableState

import com.dalvovex.wufang.data.remote.dto.ExchangeRecommendDto

suspend fun loadWebShareInfo(
    onGetShareData: suspend (String, String) -> ExchangeRecommendDto?,
    type: String,
    id: String,
    webShareInfo: MutableState<ExchangeRecommendDto?>,
    showShareSheet: MutableState<Boolean>,
) {
    webShareInfo.value = onGetShareData(type, id)
    // The sheet opens even when the fetch returns null.
    showShareSheet.value = true
}
