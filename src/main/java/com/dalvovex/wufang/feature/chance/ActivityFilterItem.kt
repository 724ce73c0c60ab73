/*
 * Pairs an option's key, matched against ActivityFilterGroup.selectedKey, with its display name.
 */
package com.dalvovex.wufang.feature.chance

data class ActivityFilterItem(val key: String, val name: String)
