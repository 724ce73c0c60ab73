/*
 * Describes a top bar button: an icon Int, click handler and check flag.
 */
package com.dalvovex.wufang.feature.home.information

data class TopBarButton(
    val icon: Int,
    val onClick: () -> Unit,
    val isCheck: Boolean = false
)
