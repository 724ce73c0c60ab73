/*
 * A fixed, ordered list of three discover tabs, each labelled from a string resource. The JvmName
 * annotation sets the Java-facing class name.
 */
@file:JvmName("DiscoverViewModelKt")

package com.dalvovex.wufang.feature.chance

import com.dalvovex.wufang.R
import com.dalvovex.wufang.core.model.UiText

val DiscoverTabs = listOf(
    DiscoverTab(label = UiText.Resource(R.string.discover_tab_lost_paradise)),
    DiscoverTab(label = UiText.Resource(R.string.discover_tab_activities)),
    DiscoverTab(label = UiText.Resource(R.string.discover_tab_tools)),
)
