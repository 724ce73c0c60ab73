/*
 * Holds a heading, its paragraphs and a warning that may be null.
 */
package com.dalvovex.wufang.domain.model

data class StanceAnalysis(
    val heading: String,
    val paragraphs: List<String>,
    val warning: String?
)
