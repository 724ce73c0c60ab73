/*
 * Describes one whale signal for display, with every field held as text except its tone.
 */
package com.dalvovex.wufang.feature.market

data class WhaleSignal(
    val name: String,
    val score: String,
    val level: String,
    val pair: String,
    val leverage: String,
    val time: String,
    val note: String,
    val tone: WhaleTone,
)
