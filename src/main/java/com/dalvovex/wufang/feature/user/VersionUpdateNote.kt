/*
 * Groups a note's type tag, display label and description text.
 */
package com.dalvovex.wufang.feature.user

internal data class VersionUpdateNote(
    val type: String,
    val label: String,
    val description: String
)
