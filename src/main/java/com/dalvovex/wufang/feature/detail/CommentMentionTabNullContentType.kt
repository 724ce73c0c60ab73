/*
 * Content-type function that yields null for any item passed in.
 */
package com.dalvovex.wufang.feature.detail

@Suppress("FunctionName")
internal object CommentMentionTabNullContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
