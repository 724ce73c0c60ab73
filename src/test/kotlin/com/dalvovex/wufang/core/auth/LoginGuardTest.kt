/*
 * Checks LoginGuard against real SessionManager instances on the Robolectric application context.
 * It covers three things: which routes need login, that register adds another protected route, and
 * that isLogin follows a token saved or cleared through any SessionManager built on the same
 * context.
 */
package com.dalvovex.wufang.core.auth

import com.dalvovex.wufang.core.navigation.AppRoutes
import com.dalvovex.wufang.feature.user.NewSubscriptionPayload
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginGuardTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun protectedRoutesMatchByPrefixAndRegisterAddsMore() {
        val guard = LoginGuard(SessionManager(context))

        // These two routes carry a path segment or a query after the base name, so they pass only
        // if matching looks at the leading part of the route and not the whole string.
        assertTrue(guard.requiresLogin("user_info/42"))
        assertTrue(guard.requiresLogin("holdings?tab=1"))
        // coin_detail is not protected yet; after register below, the very same route is expected
        // to need login.
        assertFalse(guard.requiresLogin("coin_detail/btc"))

        guard.register("coin_detail")
        assertTrue(guard.requiresLogin("coin_detail/btc"))
    }

    @Test
    fun aNewSubscriptionRouteWithItsPayloadNeedsLogin() {
        // The route string built with an encoded payload must still be recognised as protected.
        val route = AppRoutes.newSubscription(NewSubscriptionPayload(coinId = "bitcoin"))
        assertTrue(LoginGuard(SessionManager(context)).requiresLogin(route))
    }

    @Test
    fun loginStateFollowsTheSavedTokenAcrossSessionManagers() {
        val first = SessionManager(context)
        val guard = LoginGuard(first)
        // A fresh manager on this context is expected to hold no token yet.
        assertFalse(guard.isLogin)

        first.saveToken("abc")
        // The guard was built before the token was saved, so it must read login state through the
        // manager each time rather than keep a copy from construction.
        assertTrue(guard.isLogin)
        // A new manager reads the token the first one stored.
        val second = SessionManager(context)
        assertTrue(second.isLogin.value)
        assertEquals("abc", second.currentToken())

        second.clearToken()
        // A clear made through the second manager is seen by a third one, so the clear reaches the
        // stored token, not just that instance.
        assertFalse(LoginGuard(SessionManager(context)).isLogin)
    }
}
