/*
 * Turns the coin-data-list JSON array text into SocketCoinBean objects for the socket listener,
 * reading every field as a string.
 */
package com.dalvovex.wufang.scoket

import com.dalvovex.wufang.data.bean.SocketCoinBean
import org.json.JSONArray
import org.json.JSONException

/**
 * 纯 JSON 解析，运行在 socket-io 线程，不碰 EventBus。
 */
@Throws(JSONException::class)
internal fun parseCoinList(json: String): List<SocketCoinBean> {
    // Throws JSONException when the text is not a JSON array; the socket listener catches it.
    val arr = JSONArray(json)
    val list = mutableListOf<SocketCoinBean>()
    for (i in 0 until arr.length()) {
        // Entries that are not objects are skipped, so the list can be shorter than the array; a
        // missing key yields optString's default rather than failing.
        val obj = arr.optJSONObject(i) ?: continue
        list.add(
            SocketCoinBean(
                id                          = obj.optString("id"),
                current_price               = obj.optString("current_price"),
                price_change_percentage_1h  = obj.optString("price_change_percentage_1h"),
                price_change_percentage_4h  = obj.optString("price_change_percentage_4h"),
                price_change_percentage_24h = obj.optString("price_change_percentage_24h"),
                price_change_24h            = obj.optString("price_change_24h"),
                market_cap                  = obj.optString("market_cap"),
                total_volume                = obj.optString("total_volume")
            )
        )
    }
    // An empty array gives an empty list, which the listener then ignores.
    return list
}
