/*
 * Maps stored font size names to levels 1 to 5 and back; anything unrecognized falls back to
 * standard, level 3.
 */
package com.dalvovex.wufang.core.model

/**
 * 将存储中的简写字符串转换为字号等级（1-5）
 */
fun String.toAppSize(): Int = when (this) {
    "x_small" -> 1
    "small" -> 2
    "standard" -> 3
    "large" -> 4
    "extra_large" -> 5
    else -> 3
}

/**
 * 将字号等级（1-5）转换为存储中的简写字符串
 */
fun Int.toFontSizeStr(): String = when (this) {
    // Inverse of toAppSize, so level 4 round-trips through large.
    1 -> "x_small"
    2 -> "small"
    3 -> "standard"
    4 -> "large"
    5 -> "extra_large"
    else -> "standard"
}
