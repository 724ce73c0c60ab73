/*
 * A property reference object for ExchangeMenuItemDto.key whose get returns the key of the
 * receiver.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ExchangeMenuItemDto
import kotlin.jvm.internal.PropertyReference1Impl

private object ExchangeMenuItemKeyRef1 : PropertyReference1Impl(
    ExchangeMenuItemDto::class.java,
    "key",
    "getKey()Ljava/lang/String;",
    0,
) {
    override fun get(receiver: Any?): Any? {
        // The cast throws on a null receiver or one of any other type.
        return (receiver as ExchangeMenuItemDto).key
    }
}
