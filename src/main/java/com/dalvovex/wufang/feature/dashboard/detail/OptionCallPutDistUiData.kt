/*
 * Holds exchange tabs and expiry bar items for a call/put distribution view.
 */
package com.dalvovex.wufang.feature.dashboard.detail

import com.dalvovex.wufang.data.remote.dto.OptionsOIRatioTabDto

data class OptionCallPutDistUiData(
    val exchangeTabs: List<OptionsOIRatioTabDto>,
    val items: List<ExpiryBarItem>
)
