/*
 * Turns a two-argument key function into a per-index one by looking up items[index] for it.
 */
package com.dalvovex.wufang.feature.user

import com.dalvovex.wufang.data.remote.dto.TimezoneItemDto

internal class TimezoneItemKeys(
    private val key: (Int, Any?) -> Any,
    private val items: List<TimezoneItemDto>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
