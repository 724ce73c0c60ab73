/*
 * Holds one key, image and value triple listed in ActivityHotRankItem.meta.
 */
package com.dalvovex.wufang.feature.chance

data class ActivityHotRankMeta(val key: String, val image: String, val value: String)
