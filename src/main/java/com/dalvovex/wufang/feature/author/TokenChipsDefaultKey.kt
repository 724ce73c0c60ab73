/*
 * Returns null for every item; the Void? type permits nothing else.
 */
package com.dalvovex.wufang.feature.author

object TokenChipsDefaultKey : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
