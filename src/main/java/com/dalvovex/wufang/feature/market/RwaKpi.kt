/*
 * Carries one KPI's label, value and subtitle texts plus a tone.
 */
package com.dalvovex.wufang.feature.market

internal data class RwaKpi(
  val label: String,
  val value: String,
  val subtitle: String,
  val tone: RwaTone,
)
