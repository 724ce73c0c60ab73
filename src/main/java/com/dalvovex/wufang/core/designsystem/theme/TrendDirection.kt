package com.dalvovex.wufang.core.designsystem.theme

/** Semantic direction for picking a trend text color. */
enum class TrendDirection { Rise, Fall, Flat }
