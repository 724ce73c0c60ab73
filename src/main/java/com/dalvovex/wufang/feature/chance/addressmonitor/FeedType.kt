/*
 * Lists the three values that a FeedItem's type can take.
 */
package com.dalvovex.wufang.feature.chance.addressmonitor

enum class FeedType { IN, OUT, CALL }
