package com.dalvovex.wufang.feature.chance

/** 二级弹窗目标 */
enum class FilterSubDialog { LABEL, ECOSYSTEM, INVESTOR, ROUND, REGION }
