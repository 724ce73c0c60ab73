package com.dalvovex.wufang.data.remote

/**
 * Type strings that tell coin news from exchange news.
 */
private const val CoinNewsType = "coin"
private const val ExchangeNewsType = "exchange"
