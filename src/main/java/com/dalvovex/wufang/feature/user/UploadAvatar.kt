/*
 * Saves the new avatar URL as a user field, then reloads user info.
 */
package com.dalvovex.wufang.feature.user

suspend fun UserInfoViewModel.uploadAvatarUpdate(url: String) {
    userRepository.updateUserInfo(UserInfoField.Avatar.apiField, url)
    refreshUserInfo()
}
