/*
 * A single discover tab, with its label wrapped as UiText.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.core.model.UiText

data class DiscoverTab(val label: UiText)
