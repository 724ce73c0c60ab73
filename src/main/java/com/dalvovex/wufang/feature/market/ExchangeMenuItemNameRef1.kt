/*
 * A property reference object for ExchangeMenuItemDto.name whose get returns the name of the
 * receiver.
 */
package com.dalvovex.wufang.feature.market

import com.dalvovex.wufang.data.remote.dto.ExchangeMenuItemDto
import kotlin.jvm.internal.PropertyReference1Impl

private object ExchangeMenuItemNameRef1 : PropertyReference1Impl(
    ExchangeMenuItemDto::class.java,
    "name",
    "getName()Ljava/lang/String;",
    0,
) {
    override fun get(receiver: Any?): Any? {
        // The cast throws on a null receiver or one of any other type.
        return (receiver as ExchangeMenuItemDto).name
    }
}
