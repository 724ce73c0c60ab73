/*
 * Holds the price-alert inputs. The defaults keep the trigger text and threshold "10" as strings
 * for getDefaultRuleName.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.data.remote.dto.SearchResultItemDto

data class PriceAlertData(
    val monitorTarget: SearchResultItemDto? = null,
    val triggerType: String = "24H 涨幅 ⩾",
    val threshold: String = "10",
    val aiInterpretation: Boolean = false
)
