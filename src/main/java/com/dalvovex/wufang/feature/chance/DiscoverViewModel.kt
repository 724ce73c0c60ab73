/*
 * Holds the selected discover tab index as observable state, starting at the first tab.
 */
package com.dalvovex.wufang.feature.chance

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DiscoverViewModel @Inject constructor() : ViewModel() {

    private val _selectedTabIndex = MutableStateFlow(0)
    val selectedTabIndex: StateFlow<Int> = _selectedTabIndex.asStateFlow()

    /**
     * Setting the same index again emits nothing new, because StateFlow skips equal values.
     */
    fun selectTab(index: Int) {
        _selectedTabIndex.value = index
    }
}
