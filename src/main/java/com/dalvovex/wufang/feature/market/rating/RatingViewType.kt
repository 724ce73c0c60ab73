/*
 * Lists the two ways the rating screen can show its content.
 */
package com.dalvovex.wufang.feature.market.rating

enum class RatingViewType { List, Radar }
