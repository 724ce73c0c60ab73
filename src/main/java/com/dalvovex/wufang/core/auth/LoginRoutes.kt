/*
 * Holds the route string that LoginGuard redirects to.
 */
package com.dalvovex.wufang.core.auth

object LoginRoutes {
    const val LOGIN = "login"
}
