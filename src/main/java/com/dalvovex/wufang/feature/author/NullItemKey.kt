/*
 * A key function that ignores its argument and always returns null.
 */
package com.dalvovex.wufang.feature.author

internal object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
