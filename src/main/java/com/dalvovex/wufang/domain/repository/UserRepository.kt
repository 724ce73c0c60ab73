/*
 * Declares the user-account data contract: per-target behavior flags (follow, subscribe, collect,
 * optional) as streams and one-shot checks, plus login, device sessions, wallets, profile,
 * messages, collections, subscriptions, third-party account binding and account cancellation.
 * Every behavior helper is a default method that fixes the group and sometimes the type, so an
 * implementation only supplies the generic observe and check methods. A SharedFlow with a suspend
 * notifier lets one part of the app signal subscription changes to any collectors. Most
 * network-style calls return ApiResult, so callers handle success and failure through that one
 * wrapper.
 */
package com.dalvovex.wufang.domain.repository

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.data.remote.dto.BindWalletRequestDto
import com.dalvovex.wufang.data.remote.dto.MessageListResponseDto
import com.dalvovex.wufang.data.remote.dto.MessageTabsResponseDto
import com.dalvovex.wufang.data.remote.dto.PushSubscriptionRequestDto
import com.dalvovex.wufang.data.remote.dto.SubscriptionOverviewDto
import com.dalvovex.wufang.data.remote.dto.SubscriptionTabItemDto
import com.dalvovex.wufang.data.remote.dto.TelegramBindSessionDto
import com.dalvovex.wufang.data.remote.dto.TwitterBindPrepareDto
import com.dalvovex.wufang.data.remote.dto.UserCollectNewsItem
import com.dalvovex.wufang.data.remote.dto.UserFollowItem
import com.dalvovex.wufang.data.remote.dto.UserInfoDto
import com.dalvovex.wufang.data.remote.dto.UserLoginDeviceListDto
import com.dalvovex.wufang.data.remote.dto.UserSubscribeItem
import com.dalvovex.wufang.data.remote.dto.UserTab
import com.dalvovex.wufang.data.remote.dto.UserWalletListDto
import com.dalvovex.wufang.data.remote.dto.WalletNonceDto
import com.dalvovex.wufang.data.remote.dto.WalletOptionsDto
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * 用户仓库接口
 */
interface UserRepository {
    /**
     * Generic stream of one Boolean flag per group, type and target; the helpers below pass the
     * group strings "follow", "subscribe", "collect" or "optional".
     */
    fun observeUserBehavior(group: String, type: String, targetId: String): Flow<Boolean>
    fun observeFollowed(type: String, targetId: String): Flow<Boolean> =
        observeUserBehavior("follow", type, targetId)
    fun observeSubscribed(type: String, targetId: String): Flow<Boolean> =
        observeUserBehavior("subscribe", type, targetId)
    fun observeCollected(type: String, targetId: String): Flow<Boolean> =
        observeUserBehavior("collect", type, targetId)
    /**
     * The optional group also fixes the type, so observeOptional("X") is exactly
     * observeUserBehavior("optional", "coin", "X").
     */
    fun observeOptional(targetId: String): Flow<Boolean> =
        observeUserBehavior("optional", "coin", targetId)
    /**
     * Sync reports its outcome through ApiResult, while clearUserBehaviorIds returns nothing and
     * gives callers no failure to handle.
     */
    suspend fun syncUserBehaviorIds(): ApiResult<Unit>
    suspend fun clearUserBehaviorIds()
    /**
     * One-shot counterpart of observeUserBehavior; the helpers on the next lines fix the same
     * group and type strings as the observe helpers.
     */
    suspend fun isUserBehavior(group: String, type: String, targetId: String): Boolean
    suspend fun isFollowed(type: String, targetId: String): Boolean = isUserBehavior("follow", type, targetId)
    suspend fun isSubscribed(type: String, targetId: String): Boolean = isUserBehavior("subscribe", type, targetId)
    suspend fun isCollected(type: String, targetId: String): Boolean = isUserBehavior("collect", type, targetId)
    suspend fun isOptional(targetId: String): Boolean = isUserBehavior("optional", "coin", targetId)
    /**
     * Emits Unit with no payload, so collectors learn only that a change happened and must reload
     * the data themselves; notifySubscriptionUpdated is the matching sender.
     */
    val subscriptionUpdateEvent: SharedFlow<Unit>
    suspend fun notifySubscriptionUpdated()

    /**
     * Login, SMS login and register take string-only maps, while oauthLogin accepts Map<String,
     * Any> so its request can hold values that are not strings.
     */
    suspend fun login(map: Map<String, String>): ApiResult<String>
    suspend fun oauthLogin(request: Map<String, Any>): ApiResult<String>
    suspend fun smsLogin(map: Map<String, String>): ApiResult<String>
    suspend fun register(map: Map<String, String>): ApiResult<String>
    suspend fun resetPassword(map: Map<String, String>): ApiResult<Unit>
    suspend fun getCurrentUser(): ApiResult<UserInfoDto>
    suspend fun logout(): ApiResult<Unit>
    suspend fun getLoginDevices(): ApiResult<UserLoginDeviceListDto>
    suspend fun logoutDevice(sessionId: String): ApiResult<Unit>
    suspend fun logoutAllDevices(): ApiResult<Unit>
    /**
     * The new password and its repeat are passed separately; nothing in this interface compares
     * them.
     */
    suspend fun updatePassword(oldPassword: String, newPassword: String, rePassword: String): ApiResult<Unit>
    suspend fun getWalletList(): ApiResult<UserWalletListDto>
    suspend fun getWalletOptions(): ApiResult<WalletOptionsDto>
    /**
     * A nonce is requested for one address and chain pair; bindWallet takes its own request DTO.
     */
    suspend fun getWalletNonce(address: String, chain: String): ApiResult<WalletNonceDto>
    suspend fun bindWallet(request: BindWalletRequestDto): ApiResult<Unit>
    /**
     * Renaming and unbinding identify a wallet by its Long id, whereas syncWallet identifies one
     * by address and chain.
     */
    suspend fun renameWallet(id: Long, name: String): ApiResult<Unit>
    suspend fun unbindWallet(id: Long): ApiResult<Unit>
    suspend fun updateUserInfo(field: String, value: String): ApiResult<Unit>
    suspend fun getAvatarList(): ApiResult<List<String>>
    suspend fun uploadAvatar(file: File): ApiResult<String>
    suspend fun syncWallet(address: String, chain: String): ApiResult<Unit>
    suspend fun bindEmail(email: String, verifyCode: String, oldVerifyCode: String): ApiResult<Unit>
    suspend fun getMessageTabs(): ApiResult<MessageTabsResponseDto>
    /**
     * Calling getMessageList() with no arguments requests page 1 with 20 items and a null type.
     */
    suspend fun getMessageList(type: String? = null, page: Int = 1, pageSize: Int = 20): ApiResult<MessageListResponseDto>
    suspend fun markMessageRead(id: String): ApiResult<Unit>
    suspend fun markAllMessagesRead(): ApiResult<Unit>
    suspend fun setThemePushSubscription(targetId: String, subscribed: Boolean): ApiResult<Unit>
    suspend fun handleNewDeviceLoginAction(messageId: String, action: String): ApiResult<Unit>
    /**
     * Returns the same DTO type as getMessageList, so callers can reuse the same handling for
     * both.
     */
    suspend fun checkUnreadMessages(): ApiResult<MessageListResponseDto>

    // 收藏文章
    suspend fun getCollectNewsList(type: String? = null): ApiResult<List<UserCollectNewsItem>>
    suspend fun getCollectTabs(): ApiResult<List<UserTab>>
    // 关注 / 订阅
    suspend fun getFollowList(type: String? = null): ApiResult<List<UserFollowItem>>
    suspend fun getFollowTabs(): ApiResult<List<UserTab>>
    /**
     * Here type is an Int and a separate behaviorType string is also passed, unlike the string
     * types used by the behavior queries.
     */
    suspend fun followObject(objectId: String, type: Int, followed: Boolean, behaviorType: String): ApiResult<Unit>
    suspend fun getSubscribeList(type: String? = null): ApiResult<List<UserSubscribeItem>>
    /**
     * Paged variant whose default page size is 100, while getSubscribeList takes only an optional
     * type.
     */
    suspend fun getSubscriptionListV2(page: Int = 1, pageSize: Int = 100, type: String? = null): ApiResult<List<UserSubscribeItem>>
    suspend fun followSub(id: String, status: Int, type: String): ApiResult<Unit>
    suspend fun getSubscriptionOverview(): ApiResult<SubscriptionOverviewDto>
    suspend fun getSubscriptionTabs(): ApiResult<List<SubscriptionTabItemDto>>
    /**
     * Detail returns the same request DTO that create and update accept, so a loaded subscription
     * can be edited and sent back.
     */
    suspend fun getSubscriptionDetail(id: String): ApiResult<PushSubscriptionRequestDto>
    suspend fun createSubscription(request: PushSubscriptionRequestDto): ApiResult<Unit>
    suspend fun updateSubscription(id: String, request: PushSubscriptionRequestDto): ApiResult<Unit>
    suspend fun deleteSubscription(id: String): ApiResult<Unit>
    /**
     * The enabled state is passed as an Int, not a Boolean.
     */
    suspend fun updateSubscriptionStatus(id: String, enabled: Int): ApiResult<Unit>
    // Google 账号
    suspend fun bindGoogle(credential: String): ApiResult<Unit>
    suspend fun unbindGoogle(): ApiResult<Unit>
    // Twitter 账号
    suspend fun getTwitterBindPrepare(): ApiResult<TwitterBindPrepareDto>
    suspend fun bindTwitter(code: String): ApiResult<Unit>
    suspend fun unbindTwitter(): ApiResult<Unit>
    // Telegram 账号
    suspend fun getTelegramBindSession(): ApiResult<TelegramBindSessionDto>
    /**
     * Returns ApiResult<Unit>, so the bind status is carried only by whether the result is a
     * success or a failure.
     */
    suspend fun checkTelegramBindStatus(): ApiResult<Unit>
    suspend fun unbindTelegram(): ApiResult<Unit>
    // Apple 账号
    suspend fun bindApple(idToken: String): ApiResult<Unit>
    suspend fun unbindApple(): ApiResult<Unit>
    // 账号注销
    suspend fun sendCode(email: String, event: String): ApiResult<Unit>
    /**
     * The V2 call takes no arguments, while cancelAccount needs an email and a verification code;
     * sendCode takes an event string that names what the code is for.
     */
    suspend fun cancelAccountV2(): ApiResult<Unit>
    suspend fun cancelAccount(email: String, verifyCode: String): ApiResult<Unit>
}
