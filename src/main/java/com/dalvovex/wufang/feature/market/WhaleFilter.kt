/*
 * One filter option, holding its display label, the value it selects and optional count text.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.core.model.UiText

data class WhaleFilter(val label: UiText, val value: String, val count: String = "")
