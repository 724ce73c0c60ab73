package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Dashboard 卡片数据
 */
@JsonClass(generateAdapter = true)
data class DashboardCardDto(
    @Json(name = "card_key") val cardKey: String = "",       // 卡片唯一标识
    val title: String = "",                                  // 卡片显示标题
    val logo: String? = null,                                // logo (可空)
    val subtitle: String = "",                               // 副标题/描述
    val value: Double? = null,                               // 数值
    @Json(name = "value_text") val valueText: String? = null, // 数值文本表达
    @Json(name = "value_type") val valueType: String? = null, // 数值类型
    val change: Double? = null,                              // 数值变化
    @Json(name = "change_text") val changeText: String? = null, // 变化文本表达
    @Json(name = "is_hot") val isHot: Int? = null,           // 是否热门
    @Json(name = "is_new") val isNew: Int? = null,           // 是否新
    @Json(name = "module_key") val moduleKey: String? = null, // 模块key (可空)
    val route: String? = null,                               // 路由 (可空)
    @Json(name = "sparkline_style") val sparklineStyle: String? = null, // sparkline 样式
    val sparkline: Any? = null,                              // sparkline 数据
    val status: Int? = null,                                  // 状态
    val symbol: String? = null,                               // 符号
    @Json(name = "gauge_label") val gaugeLabel: String? = null, // 仪表盘标签
    @Json(name = "stat_time_ms") val statTimeMs: Long? = null,  // 统计时间 (ms)
    val url: String? = null,                                   // url (可空)
)
