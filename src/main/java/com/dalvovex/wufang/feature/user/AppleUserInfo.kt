package com.dalvovex.wufang.feature.user

/** Apple 授权返回的用户信息；空串表示未返回。 */
data class AppleUserInfo(
    val email: String = "",
    val name: String = "",
)
