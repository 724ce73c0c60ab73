package com.dalvovex.wufang.feature.author

/**
 * Visible only in this file; count is kept as text.
 */
private data class KeyEntity(
    val letter: String,
    val name: String,
    val subtitle: String,
    val count: String,
)
