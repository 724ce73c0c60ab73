package com.dalvovex.wufang.feature.user

/** 列表项不需要 contentType 时返回 null。 */
internal object TriggerTypeNullItemFunction : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so every item shares one null content type.
     */
    override fun invoke(p: Any?): Nothing? = null
}
