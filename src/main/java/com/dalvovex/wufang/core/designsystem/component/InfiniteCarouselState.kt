/*
 * Keeps the carousel's selected index as Compose state so readers recompose when it changes; only
 * module code may set it.
 */
package com.dalvovex.wufang.core.designsystem.component

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

class InfiniteCarouselState(selectedIndex: Int) {
    var selectedIndex by mutableIntStateOf(selectedIndex)
        internal set
}
