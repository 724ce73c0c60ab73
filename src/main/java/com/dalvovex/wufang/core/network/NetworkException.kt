/*
 * Wraps a NetworkError so it can be thrown; the message is its toString.
 */
package com.dalvovex.wufang.core.network

class NetworkException(
    val error: NetworkError,
) : Exception(error.toString())
