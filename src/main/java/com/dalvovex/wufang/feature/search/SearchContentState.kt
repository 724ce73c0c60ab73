/*
 * Lists the three content cases a search view can be in.
 */
package com.dalvovex.wufang.feature.search

internal enum class SearchContentState {
    Default,
    Results,
    Empty,
}
