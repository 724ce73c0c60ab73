/*
 * Decides whether navigating to a route needs a signed-in session. It then either runs the
 * caller's action or redirects to the login route. Protected entries are matched as prefixes of
 * the full route string, and the login state is read from SessionManager on every call. The
 * two-argument navigate only wraps the three-argument one, with a plain navigate(route) as the
 * action.
 */
package com.dalvovex.wufang.core.auth

import androidx.navigation.NavController
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 路由鉴权守卫。
 *
 * - 维护「需要登录」的路由路径集合，[isLogin] 决定是否放行；
 * - 业务模块可通过 [register] 给自己的路由打标；
 * - 登录模块自身路由不纳入集合，避免登录页被守卫无限重定向。
 */
@Singleton
class LoginGuard @Inject constructor(
    private val sessionManager: SessionManager,
) {
    /** 需要登录才能进入的路由前缀集合，使用前缀匹配避免抹掉路由参数。 */
    private val protectedRoutes = mutableSetOf(
        "user_info",
        "follow",
        "favorite",
        "subscription",
        "new_subscription",
        "holdings",
        "account_security",
        "change_email",
        "messages",
        "change_password",
        "notification_management",
        "ai_preference",
        "history_retention",
        "ai_response_language",
        "price_alert",
        "address_monitor",
    )

    /** 向守卫集合追加路由前缀。 */
    fun register(vararg routes: String) {
        // Duplicates are ignored, and nothing here ever removes a registered prefix.
        protectedRoutes += routes
    }

    /** 给定路由是否需要登录。 */
    fun requiresLogin(route: String): Boolean = protectedRoutes.any(route::startsWith)

    /** 当前是否已登录，与 [SessionManager.isLogin] 保持一致。 */
    val isLogin: Boolean get() = sessionManager.isLogin.value

    /**
     * 在受保护路由上执行导航，未登录时跳转登录页。
     *
     * 已放行时调用 [onAuthorized]，由调用方决定具体的导航动作。
     */
    fun navigate(navController: NavController, route: String, onAuthorized: () -> Unit) {
        // For example, "holdings/42" starts with "holdings", so it is protected. When logged out
        // it goes to "login" and onAuthorized is not called. A route like "followers" also matches
        // the "follow" prefix.
        when {
            !requiresLogin(route) -> onAuthorized()
            sessionManager.isLogin.value -> onAuthorized()
            else -> navController.navigate(LoginRoutes.LOGIN)
        }
    }

    /**
     * 一键导航入口：路由不需要登录时直接 navigate；需要登录但未登录则跳登录页。
     *
     * 调用方不必逐路由判定，统一交给守卫即可。
     */
    fun navigate(navController: NavController, route: String) {
        navigate(navController, route) {
            navController.navigate(route)
        }
    }
}
