/*
 * Turns a list index into a content type by passing items[index] to contentType, so an index out
 * of range throws.
 */
package com.dalvovex.wufang.feature.user

/** 按索引计算 LazyColumn 项的 contentType。 */
internal class TriggerTypeContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
