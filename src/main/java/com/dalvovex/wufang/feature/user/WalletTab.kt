/*
 * Holds a tab's icon string, display label and integer count.
 */
package com.dalvovex.wufang.feature.user

internal data class WalletTab(
    val icon: String,
    val label: String,
    val count: Int,
)
