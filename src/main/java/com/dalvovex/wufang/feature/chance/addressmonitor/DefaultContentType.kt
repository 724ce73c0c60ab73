package com.dalvovex.wufang.feature.chance.addressmonitor

// Returns null for every item.
object DefaultContentType : (Any?) -> Nothing? {
    /**
     * Typed Nothing? so the object fits any (T) -> Any? contentType parameter.
     */
    override fun invoke(item: Any?): Nothing? = null
}
