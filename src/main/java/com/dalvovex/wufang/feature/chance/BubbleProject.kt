/*
 * Holds one immutable project entry. Type, url and tags may be null, and logo has a default.
 */
package com.dalvovex.wufang.feature.chance

data class BubbleProject(
    val id: String,
    val name: String,
    val type: String? = null,
    val ticker: String,
    val intro: String,
    val survivalTime: String,
    val fdvValue: String,
    val ratio: String,
    val bgIndex: Int,
    val reason: String,
    val tags: List<String>?,
    val url: String? = null,
    val logo: String = "",
)
