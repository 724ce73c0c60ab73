/*
 * Content-type function for the peer ranking list. It reads the item at the index, so an
 * out-of-range index throws, and it always returns null.
 */
package com.dalvovex.wufang.feature.market

@Suppress(
    "UNUSED_ANONYMOUS_PARAMETER",
    "UnusedParameter",
    "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS",
    "IMPLICIT_CAST_TO_ANY",
)
private class ExchangePeerRankingContentTypeLambda(
    private val items: List<*>,
) : Function1<Int, Any?> {
    public override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
