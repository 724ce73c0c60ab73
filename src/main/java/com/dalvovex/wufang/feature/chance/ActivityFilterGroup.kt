/*
 * Holds one filter category's options and the key of its current choice.
 */
package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText

data class ActivityFilterGroup(
    val type: String,
    val label: UiText,
    val options: List<ActivityFilterItem>,
    val selectedKey: String = ""
) {
    /**
     * Shows the option matching selectedKey, else the first option, else the common "all" string;
     * with options A and B and no matching key, it shows A.
     */
    val selectedName: UiText
        get() = options.firstOrNull { it.key == selectedKey }?.let { UiText.Dynamic(it.name) }
            ?: options.firstOrNull()?.let { UiText.Dynamic(it.name) }
            ?: UiText.Resource(R.string.common_all)
}
