package com.dalvovex.wufang.core.push.infrastructure

import android.content.Context
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/**
 * 推送动作委托，解耦底层推送驱动与上层业务系统（如：路由跳转解析、Deep Link提取等）。
 *
 * 该接口隔离了通知点击事件与应用跳转的实现细节。
 * 在业务逻辑中实现此接口，可使推送引擎（OneSignal等）无需直接依赖
 * 具体的路由或业务逻辑，在保持关注点分离和独立性的同时，实现灵活的触发机制。
 */
interface PushActionDelegate {
    /**
     * 返回当前用户登录态流，推送模块监听此 Flow，在每次发射时同步 Tags
     */
    fun isLoginFlow(): Flow<Boolean>

    /**
     * Synchronous snapshot of login state, unlike isLoginFlow, which reports each change.
     */
    fun isLoggedIn(): Boolean
    /**
     * Suspends and may return null, so call it from a coroutine and handle null.
     */
    suspend fun getUserId(): String?

    /**
     * 当推送通知被点击时触发
     * @param context 安卓上下文
     * @param payload 推送携带的自定义数据 (JSON)
     */
    fun onNotificationClicked(context: Context, payload: JSONObject)
}
