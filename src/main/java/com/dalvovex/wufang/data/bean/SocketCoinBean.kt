/*
 * Holds one coin's market figures as strings; only the current price, 24h change and market cap
 * can be reassigned.
 */
package com.dalvovex.wufang.data.bean

class SocketCoinBean(
    val id: String,
    var current_price: String,
    val price_change_percentage_1h: String,
    val price_change_percentage_4h: String,
    val price_change_percentage_24h: String,
    var price_change_24h: String,
    var market_cap: String,
    val total_volume: String, )
