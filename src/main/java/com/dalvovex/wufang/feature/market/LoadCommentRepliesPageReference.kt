package com.dalvovex.wufang.feature.market

/**
 * J in the descriptor is the Long first argument, and arity 4 also counts the suspend
 * Continuation.
 */
internal class LoadCommentRepliesPageReference(
    receiver: Any?
) : kotlin.jvm.internal.FunctionReferenceImpl(
    4,
    receiver,
    CoinDetailViewModel::class.java,
    "loadCommentRepliesPage",
    "loadCommentRepliesPage(JIILkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0
), suspend (Long, Int, Int) -> CoinCommentRepliesPageResult {
    override suspend fun invoke(p1: Long, p2: Int, p3: Int): CoinCommentRepliesPageResult = (receiver as CoinDetailViewModel).loadCommentRepliesPage(p1, p2, p3)
}
