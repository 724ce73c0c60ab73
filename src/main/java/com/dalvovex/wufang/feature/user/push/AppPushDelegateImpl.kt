/*
 * Connects the push layer to the user feature. A clicked notification's JSON payload is turned
 * into a route string by MessageRouteDispatcher and published on PushEventBus. Login state comes
 * from SessionManager, and the user id comes from UserInfoDataSource. The class is a singleton,
 * and UserPushBridgeModule binds it as the PushActionDelegate.
 */
package com.dalvovex.wufang.feature.user.push

import android.content.Context
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.datastore.UserInfoDataSource
import com.dalvovex.wufang.core.push.infrastructure.PushActionDelegate
import com.dalvovex.wufang.feature.user.MessageRouteDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.json.JSONObject

@Singleton
class AppPushDelegateImpl @Inject constructor(
    private val sessionManager: SessionManager,
    private val userInfoDataSource: UserInfoDataSource
) : PushActionDelegate {

    override fun onNotificationClicked(context: Context, payload: JSONObject) {
        // Each missing or blank payload field becomes null, so the dispatcher only sees a value
        // when there is real content.
        val type = payload.optString("type").takeIf { it.isNotBlank() }
        val childType = payload.optString("child_type").takeIf { it.isNotBlank() }
        val typeKey = payload.optString("type_key").takeIf { it.isNotBlank() }
        val targetId = payload.optString("target_id").takeIf { it.isNotBlank() }
        val linkUrl = payload.optString("link_url").takeIf { it.isNotBlank() }

        val route = MessageRouteDispatcher.dispatchFromNotification(
            type = type,
            childType = childType,
            typeKey = typeKey,
            targetId = targetId,
            linkUrl = linkUrl
        )
        // This only publishes the route, and navigation happens wherever routeEvent is collected.
        PushEventBus.sendRoute(route)
    }

    override fun isLoginFlow(): Flow<Boolean> = sessionManager.isLogin

    /**
     * Checks only that the current token is present and non-blank, without waiting on isLoginFlow.
     */
    override fun isLoggedIn(): Boolean = !sessionManager.currentToken().isNullOrBlank()

    /**
     * Reads only the first emitted user info on the IO dispatcher. If there is no user info or the
     * read throws an exception, the result is null, so the exception is never passed to the
     * caller.
     */
    override suspend fun getUserId(): String? = withContext(Dispatchers.IO) {
        try {
            val userInfo = userInfoDataSource.userInfo.first()
            userInfo?.userId
        } catch (e: Exception) {
            null
        }
    }
}
