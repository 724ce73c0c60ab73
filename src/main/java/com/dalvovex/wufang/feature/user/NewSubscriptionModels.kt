/*
 * Builds the default rule name for each subscription tab from the entered ContentData, and
 * converts NewSubscriptionPayload to and from JSON text. serialize writes only non-null fields.
 * deserializeNewSubscriptionPayload turns blank strings back into null, so a payload survives the
 * round trip.
 */
package com.dalvovex.wufang.feature.user

import org.json.JSONException
import org.json.JSONObject

// Builds a default rule name from the content entered on the given tab.
fun ContentData.getDefaultRuleName(tabIndex: Int): String {
    return when (tabIndex) {
        0 -> {
            // The coin name uses symbol, then name if symbol is empty, then title if name is
            // empty. A missing alert or target gives an empty string.
            val coinName = priceAlert?.monitorTarget?.let { it.symbol.ifEmpty { it.name.ifEmpty { it.title } } ?: "" } ?: ""
            val triggerType = priceAlert?.triggerType ?: ""
            val threshold = priceAlert?.threshold ?: ""
            
            // The moving-average trigger leaves out the trigger text and unit and appends "MA20"
            // after the threshold.
            if (triggerType == "价格突破移动均线") {
                listOf(coinName, threshold, "MA20").filter { it.isNotBlank() }.joinToString(" ").takeIf { it.isNotEmpty() } ?: "价格异动 订阅"
            } else {
                // The unit is picked by substring. With the default trigger "24H 涨幅 ⩾", the text
                // contains "幅", so coin BTC with threshold 10 gives "BTC 24H 涨幅 ⩾ 10%".
                val unit = if (triggerType.contains("价格")) " USD" else if (triggerType.contains("涨跌") || triggerType.contains("幅")) "%" else ""
                // Blank parts are filtered out so no doubled spaces appear. If every part is
                // blank, the generic fallback label is used.
                listOf(coinName, triggerType, if (threshold.isNotBlank()) "$threshold$unit" else "")
                    .filter { it.isNotBlank() }.joinToString(" ").takeIf { it.isNotEmpty() } ?: "价格异动 订阅"
            }
        }
        1 -> {
            val rawAddress = whaleWalletTracking?.walletAddress ?: ""
            if (rawAddress.isNotBlank()) {
                // Addresses longer than 12 characters become the first 6 characters, "...", and
                // the last 4, so a 42-character address shows as 13 characters.
                val displayAddr = if (rawAddress.length > 12) "${rawAddress.take(6)}...${rawAddress.takeLast(4)}" else rawAddress
                "$displayAddr 大额异动"
            } else {
                "巨鲸钱包跟踪 订阅"
            }
        }
        2 -> {
            val name = authorDynamic?.authorName ?: ""
            if (name.isNotBlank()) {
                "$name 动态"
            } else {
                "作者动态 订阅"
            }
        }
        3 -> {
            val name = themePush?.topicName ?: ""
            // The type defaults only when themePush is null. It is joined to the suffix with no
            // space.
            val type = themePush?.type ?: "话题"
            if (name.isNotBlank()) {
                "$name $type" + "推送"
            } else {
                "主题推送 订阅"
            }
        }
        4 -> {
            val targetCoin = fundingDynamic?.monitorTarget ?: ""
            if (targetCoin.isNotBlank()) {
                "$targetCoin 融资动态"
            } else {
                "融资动态 订阅"
            }
        }
        5 -> "AI 智能监控规则"
        else -> "规则订阅"
    }
}


/**
 * Builds the JSON by hand, escaping strings with JSONObject.quote and writing tabIndex as a bare
 * number. An all-null payload gives "{}".
 */
fun NewSubscriptionPayload.serialize(): String {
    val fields = mutableListOf<String>()
    coinId?.let {
        val safe = JSONObject.quote(it)
        fields.add("\"coinId\":$safe")
    }
    walletAddress?.let {
        val safe = JSONObject.quote(it)
        fields.add("\"walletAddress\":$safe")
    }
    walletName?.let {
        val safe = JSONObject.quote(it)
        fields.add("\"walletName\":$safe")
    }
    tabIndex?.let {
        fields.add("\"tabIndex\":$it")
    }
    return "{" + fields.joinToString(",") + "}"
}

/**
 * Null or blank input returns null, and malformed JSON is caught and also returns null.
 */
fun String?.deserializeNewSubscriptionPayload(): NewSubscriptionPayload? {
    if (this.isNullOrBlank()) return null
    return try {
        val json = JSONObject(this)
        NewSubscriptionPayload(
            coinId = json.optString("coinId", "").let { if (it.isBlank()) null else it },
            walletAddress = json.optString("walletAddress", "").let { if (it.isBlank()) null else it },
            walletName = json.optString("walletName", "").let { if (it.isBlank()) null else it },
            tabIndex = if (json.has("tabIndex")) json.optInt("tabIndex") else null
        )
    } catch (e: JSONException) {
        null
    }
}
