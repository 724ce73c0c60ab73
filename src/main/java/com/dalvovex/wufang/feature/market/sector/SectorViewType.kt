/*
 * The two sector page views, a list view and a heat view.
 */
package com.dalvovex.wufang.feature.market.sector

/**
 * 板块页当前视图。
 */
enum class SectorViewType {
    List,
    Heat
}
