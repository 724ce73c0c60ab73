/*
 * Failure categories carried by ApiResult.Error: the two objects carry no data, Http adds the
 * status code, and every kind but those two has an optional message.
 */
package com.dalvovex.wufang.core.network

sealed interface NetworkError {
    data object NoConnection : NetworkError

    data object Timeout : NetworkError

    data class Http(val code: Int, val message: String?) : NetworkError

    data class Business(val message: String?) : NetworkError

    data class Unauthorized(val message: String?) : NetworkError

    data class Serialization(val message: String?) : NetworkError

    data class Unknown(val message: String?) : NetworkError
}
