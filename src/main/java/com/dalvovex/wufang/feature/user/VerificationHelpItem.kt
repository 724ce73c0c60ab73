/*
 * Holds an icon of unconstrained type with title and description text.
 */
package com.dalvovex.wufang.feature.user

internal data class VerificationHelpItem(
    val icon: Any,
    val title: String,
    val description: String
)
