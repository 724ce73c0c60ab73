/*
 * Holds the selected tab index as a read-only state flow starting at 0. selectTab overwrites it
 * with no range check.
 */
package com.dalvovex.wufang.feature.chance

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ChanceViewModel @Inject constructor() : ViewModel() {

    private val _selectedTabIndex = MutableStateFlow(0)
    val selectedTabIndex = _selectedTabIndex.asStateFlow()

    fun selectTab(index: Int) { _selectedTabIndex.value = index }
}
