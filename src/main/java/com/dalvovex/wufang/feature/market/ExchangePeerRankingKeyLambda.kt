/*
 * Key function for the peer ranking list: it passes the index and the item at that index to the
 * given key lambda. An out-of-range index throws.
 */
package com.dalvovex.wufang.feature.market

@Suppress(
    "UNUSED_ANONYMOUS_PARAMETER",
    "UnusedParameter",
    "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS",
    "IMPLICIT_CAST_TO_ANY",
)
private class ExchangePeerRankingKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>,
) : Function1<Int, Any> {
    public override operator fun invoke(index: Int): Any = key(index, items[index])
}
