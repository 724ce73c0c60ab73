/*
 * Groups four strings; titleColor is kept as text and never parsed here.
 */
package com.dalvovex.wufang.domain.model

data class StanceInsight(
    val label: String,
    val title: String,
    val subtitle: String,
    val titleColor: String
)
