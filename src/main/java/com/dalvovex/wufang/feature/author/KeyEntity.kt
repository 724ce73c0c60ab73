package com.dalvovex.wufang.feature.author

/**
 * Count is kept as text.
 */
internal data class KeyEntity(
    val letter: String,
    val name: String,
    val subtitle: String,
    val count: String,
)
