package com.dalvovex.wufang.feature.user

/**
 * 触发机制选项：标题与说明文案
 * @property title 机制名称
 * @property desc 机制说明
 */
data class TriggerTypeOption(val title: String, val desc: String)
