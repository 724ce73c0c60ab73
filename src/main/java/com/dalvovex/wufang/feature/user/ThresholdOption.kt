package com.dalvovex.wufang.feature.user

/**
 * 预警阈值选项：[value] 阈值，[subtitle] 说明文案
 */
private data class ThresholdOption(val value: String, val subtitle: String)
