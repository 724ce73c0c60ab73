/*
 * Private singleton state: passes false to BaseUiState and fixes hasContent at true.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.bean.BaseUiState

private object RwaUiState : BaseUiState(false) {
    override val hasContent: Boolean = true
}
