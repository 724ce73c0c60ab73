/*
 * Pairs a filter key with its shown title and item count.
 */
package com.dalvovex.wufang.feature.market

internal data class RwaFilter(
  val key: String,
  val title: String,
  val count: Int,
)
