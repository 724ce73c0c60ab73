/*
 * Holds a rate value and its USD counterpart, both as strings.
 */
package com.dalvovex.wufang.data.bean

data class ExchangeRate(
    val usd_value: String,  // USD对比点数
    val value: String
)
