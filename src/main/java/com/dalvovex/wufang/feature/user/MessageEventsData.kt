package com.dalvovex.wufang.feature.user

/**
 * 自定义事件数据类
 */
data class MessageEventsData(
    val scene: String,
    val device: String,
    val osName: String,
    val location: String,
    val ipAddress: String,
    val loginTime: String,
    val osVersion: String,  // 操作系统版本
    val sessionId: String,  // 会话ID
    val appVersion: String,
    val deviceName: String, // 设备名称
    val deviceType: String, // 设备类型

    val browserName: String,

    val deviceModel: String, // 设备型号
    val browserVersion: String // 浏览器版本
)
