package com.dalvovex.wufang.feature.chance

/**
 * Holds one label with the list of keys it names for removal.
 */
data class DisplayTag(val keysToRemove: List<String>, val label: String)
