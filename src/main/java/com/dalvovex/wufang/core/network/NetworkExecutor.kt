/*
 * Runs a suspending call on the injected IO dispatcher and turns its outcome into an ApiResult, so
 * callers get a value instead of an exception. A 401 status is reported to SessionExpiredHandler
 * before Unauthorized is returned, whether it arrives in an ApiStatusResponse body or as an
 * HttpException. Other failures map to the NetworkError kinds. Cancellation is rethrown.
 */
package com.dalvovex.wufang.core.network

import com.dalvovex.wufang.di.IoDispatcher
import com.dalvovex.wufang.core.auth.SessionExpiredHandler
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class NetworkExecutor @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val sessionExpiredHandler: SessionExpiredHandler,
) {
    suspend fun <T> execute(block: suspend () -> T): ApiResult<T> =
        withContext(ioDispatcher) {
            runCatchingNetworkCall(block)
        }

    private suspend fun <T> runCatchingNetworkCall(block: suspend () -> T): ApiResult<T> =
        try {
            val result = block()
            // A call that succeeds at the HTTP level can still carry status 401 in its body, so
            // this is checked before Success is returned.
            val message = result.unauthorizedMessageOrNull()
            if (message != null) {
                sessionExpiredHandler.handle(message)
                ApiResult.Error(NetworkError.Unauthorized(message))
            } else {
                ApiResult.Success(result)
            }
        } catch (cancellation: CancellationException) {
            // Rethrown so that coroutine cancellation keeps propagating instead of becoming an
            // error result.
            throw cancellation
        } catch (_: SocketTimeoutException) {
            // SocketTimeoutException and UnknownHostException are subclasses of IOException, so
            // they must be caught before that branch.
            ApiResult.Error(NetworkError.Timeout)
        } catch (_: UnknownHostException) {
            ApiResult.Error(NetworkError.NoConnection)
        } catch (exception: HttpException) {
            // 401 未授权，交由会话过期处理器处理
            if (exception.code() == UnauthorizedStatusCode) {
                // An HTTP-level 401 has no body message, so the handler receives null.
                sessionExpiredHandler.handle(null)
                ApiResult.Error(NetworkError.Unauthorized(null))
            } else {
                ApiResult.Error(NetworkError.Http(code = exception.code(), message = exception.message()))
            }
        } catch (exception: IOException) {
            ApiResult.Error(NetworkError.NoConnection)
        } catch (exception: RuntimeException) {
            // HttpException is also a RuntimeException but is already caught above. Any other
            // RuntimeException is treated as a serialization failure.
            ApiResult.Error(NetworkError.Serialization(exception.message))
        } catch (exception: Exception) {
            ApiResult.Error(NetworkError.Unknown(exception.message))
        }

    private fun Any?.unauthorizedMessageOrNull(): String? {
        // A result that is not an ApiStatusResponse, including null, returns null and is passed
        // through as Success.
        val response = this as? ApiStatusResponse ?: return null
        if (response.status != UnauthorizedStatusCode) {
            return null
        }
        return response.msg
    }

    private companion object {
        const val UnauthorizedStatusCode = 401
    }
}
