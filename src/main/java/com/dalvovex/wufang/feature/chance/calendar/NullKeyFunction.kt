package com.dalvovex.wufang.feature.chance.calendar

// Returns null for every item
object NullKeyFunction : Function1<Any?, Any?> {
    /**
     * The declared Nothing? type guarantees that callers always receive null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
