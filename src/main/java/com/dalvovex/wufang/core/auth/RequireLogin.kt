package com.dalvovex.wufang.core.auth

/**
 * 标记需要登录才能进入的路由或导航入口。
 *
 * 与 [LoginGuard] 协作：导航入口先调用 [LoginGuard.navigate]，由守卫判断是否拦截；
 * 该注解作为运行时可读的标记存在。
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class RequireLogin
