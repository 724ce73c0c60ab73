/*
 * Wraps each user-related call on DalvoVexApiService in networkExecutor.execute, so every method
 * here returns an ApiResult around the service's response DTO. The calls cover registration and
 * sign-in, profile and password changes, follows and collections, messages, push subscriptions,
 * wallets, coin search, login devices, and binding third-party accounts. The class keeps no state
 * beyond the injected service and executor, and it imposes no order of calls. Most methods pass
 * their arguments straight through. updatePassword reorders its arguments, and submitFeedback,
 * setTargetPushSubscription, updateSubscriptionStatus and handleNewDeviceLoginAction reshape their
 * input before the request is made.
 */
package com.dalvovex.wufang.data.remote

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkExecutor
import com.dalvovex.wufang.data.remote.dto.BindWalletRequestDto
import com.dalvovex.wufang.data.remote.dto.CommentUploadDto
import com.dalvovex.wufang.data.remote.dto.CountDataDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRateConfigDto
import com.dalvovex.wufang.data.remote.dto.ExchangeRateValueDto
import com.dalvovex.wufang.data.remote.dto.MessageListResponseDto
import com.dalvovex.wufang.data.remote.dto.MessageTabsResponseDto
import com.dalvovex.wufang.data.remote.dto.NewDeviceLoginActionRequestDto
import com.dalvovex.wufang.data.remote.dto.PushSubscriptionRequestDto
import com.dalvovex.wufang.data.remote.dto.SearchResultSectionDto
import com.dalvovex.wufang.data.remote.dto.SubscriptionOverviewDto
import com.dalvovex.wufang.data.remote.dto.SubscriptionTabListDto
import com.dalvovex.wufang.data.remote.dto.SysConfigDto
import com.dalvovex.wufang.data.remote.dto.TelegramBindSessionDto
import com.dalvovex.wufang.data.remote.dto.TimezoneConfigDto
import com.dalvovex.wufang.data.remote.dto.TwitterBindPrepareDto
import com.dalvovex.wufang.data.remote.dto.UpdateSubscriptionStatusRequestDto
import com.dalvovex.wufang.data.remote.dto.UserBehaviorIdsDto
import com.dalvovex.wufang.data.remote.dto.UserCollectIdsDto
import com.dalvovex.wufang.data.remote.dto.UserCollectNewsItem
import com.dalvovex.wufang.data.remote.dto.UserFollowItem
import com.dalvovex.wufang.data.remote.dto.UserInfoDto
import com.dalvovex.wufang.data.remote.dto.UserLoginDeviceListDto
import com.dalvovex.wufang.data.remote.dto.UserSubscribeItem
import com.dalvovex.wufang.data.remote.dto.UserTabs
import com.dalvovex.wufang.data.remote.dto.UserTokenDto
import com.dalvovex.wufang.data.remote.dto.UserWalletListDto
import com.dalvovex.wufang.data.remote.dto.WalletNonceDto
import com.dalvovex.wufang.data.remote.dto.WalletOptionsDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseListDto
import javax.inject.Inject
import okhttp3.MultipartBody

/**
 * 用户远程数据源
 *
 * 封装所有与用户相关的网络请求
 */
class UserRemoteDataSource @Inject constructor(
    internal val apiService: DalvoVexApiService,
    private val networkExecutor: NetworkExecutor,
) {
    
    /**
     * Forwards the email and event unchanged. The payload is typed Any, so callers can rely only
     * on the ApiResult and the response wrapper, not on any typed data.
     */
    suspend fun sendCode(email: String, event: String): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.sendCode(email, event) }
    }
    
    /**
     * register, login and smsLogin forward a raw string map untouched and each returns a
     * UserTokenDto. No keys are checked or added here, so the map must already hold exactly the
     * fields the service expects.
     */
    suspend fun register(map: Map<String, String>): ApiResult<DalvoVexResponseDto<UserTokenDto>> {
        return networkExecutor.execute { apiService.register(map) }
    }
    
    suspend fun login(map: Map<String, String>): ApiResult<DalvoVexResponseDto<UserTokenDto>> {
        return networkExecutor.execute { apiService.login(map) }
    }

    suspend fun smsLogin(map: Map<String, String>): ApiResult<DalvoVexResponseDto<UserTokenDto>> {
        return networkExecutor.execute { apiService.smsLogin(map) }
    }
    
    /**
     * Unlike login and register, this takes Map<String, Any>, so values that are not strings reach
     * the service as given.
     */
    suspend fun oauthLogin(request: Map<String, Any>): ApiResult<DalvoVexResponseDto<UserTokenDto>> {
        return networkExecutor.execute { apiService.oauthLogin(request) }
    }
    
    /**
     * Takes no arguments. Which user comes back is settled outside this class.
     */
    suspend fun getCurrentUser(): ApiResult<DalvoVexResponseDto<UserInfoDto>> {
        return networkExecutor.execute { apiService.getCurrentUser() }
    }

    /**
     * Same pass-through of a string map as login, with an untyped result.
     */
    suspend fun resetPassword(map: Map<String, String>): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.resetPassword(map) }
    }

    suspend fun updatePassword(
        oldPassword: String,
        newPassword: String,
        rePassword: String,
    ): ApiResult<DalvoVexResponseDto<Any>> {
        // The service expects newPassword, rePassword, oldPassword in that order, which differs
        // from this method's parameter order. The arguments are positional, so any reorder here
        // must follow the service signature, or the old and new passwords would be swapped.
        return networkExecutor.execute {
            apiService.updatePassword(newPassword, rePassword, oldPassword)
        }
    }

    suspend fun bindEmail(
        email: String,
        verifyCode: String,
        oldVerifyCode: String,
    ): ApiResult<DalvoVexResponseDto<Any>> {
        // Here the argument order matches the parameters: new email, its code, then the code for
        // the current address.
        return networkExecutor.execute {
            apiService.bindEmail(email, verifyCode, oldVerifyCode)
        }
    }

    suspend fun cancelAccount(
        email: String,
        verifyCode: String,
    ): ApiResult<DalvoVexResponseDto<Any>> {
        // cancelAccount needs an email and code, while cancelAccountV2 below sends no arguments at
        // all.
        return networkExecutor.execute { apiService.cancelAccount(email, verifyCode) }
    }

    suspend fun cancelAccountV2(): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.cancelAccountV2() }
    }

    suspend fun logout(): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.logout() }
    }

    /**
     * The part must already be built by the caller. It goes to the service's uploadCommentImage,
     * and the result is a CommentUploadDto rather than a user type.
     */
    suspend fun uploadAvatar(file: MultipartBody.Part): ApiResult<DalvoVexResponseDto<CommentUploadDto>> {
        return networkExecutor.execute { apiService.uploadCommentImage(file) }
    }

    /**
     * Sends a single field/value pair, so changing two profile fields takes two calls.
     */
    suspend fun updateUserInfo(field: String, value: String): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.updateUserInfo(field, value) }
    }

    /**
     * Uses the list wrapper DalvoVexResponseListDto, and each entry is a plain string.
     */
    suspend fun getAvatarList(): ApiResult<DalvoVexResponseListDto<String>> {
        return networkExecutor.execute { apiService.getAvatarList() }
    }
    
    suspend fun submitFeedback(
        feedbackType: Int,
        feedbackContent: String,
        userMobile: String,
        feedbackAttachments: List<String>,
        pageUrl: String,
    ): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute {
            // The list sent is never empty. With no attachments a single empty string goes as
            // feedback_attachments[], so the field is still present in the request. Real attachments are passed
            // through unchanged.
            val payloadPics = if (feedbackAttachments.isEmpty()) listOf("") else feedbackAttachments
            // Named arguments keep each value bound to the right service parameter even if that
            // signature's order changes.
            apiService.submitFeedback(
                feedbackType = feedbackType,
                feedbackContent = feedbackContent,
                userMobile = userMobile,
                feedbackAttachments = payloadPics,
                pageUrl = pageUrl,
            )
        }
    }

    /**
     * getExchangeRates fetches the whole configuration, and getExchangeRate below fetches one
     * value by id.
     */
    suspend fun getExchangeRates(): ApiResult<DalvoVexResponseDto<ExchangeRateConfigDto>> {
        return networkExecutor.execute { apiService.getExchangeRates() }
    }

    suspend fun getExchangeRate(id: String): ApiResult<DalvoVexResponseDto<ExchangeRateValueDto>> {
        return networkExecutor.execute { apiService.getExchangeRate(id) }
    }

    /**
     * fetchSysConfig and fetchTimezones take no input and return configuration DTOs unchanged.
     */
    suspend fun fetchSysConfig(): ApiResult<DalvoVexResponseDto<SysConfigDto>> {
        return networkExecutor.execute { apiService.fetchSysConfig() }
    }

    suspend fun fetchTimezones(): ApiResult<DalvoVexResponseDto<TimezoneConfigDto>> {
        return networkExecutor.execute { apiService.fetchTimezones() }
    }

    suspend fun getFollowTabs(): ApiResult<DalvoVexResponseDto<UserTabs>> {
        return networkExecutor.execute { apiService.getFollowTabs() }
    }

    /**
     * A null type is the default and is passed to the service as null. Any filtering meaning of
     * null is decided there.
     */
    suspend fun getFollowList(type: String? = null): ApiResult<DalvoVexResponseListDto<UserFollowItem>> {
        return networkExecutor.execute { apiService.getFollowList(type) }
    }

    /**
     * 关注/取关节点
     * @param id 节点ID
     * @param status 0=取关, 1=关注
     * @param type 关注类型（如 news）
     */
    suspend fun followSub(
        id: String,
        status: Int,
        type: String,
    ): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.followSub(id, status, type) }
    }

    /**
     * 通用新增/删除关注
     * @param type 0=取消关注, 1=关注
     */
    suspend fun followObject(
        objectId: String,
        type: Int,
    ): ApiResult<DalvoVexResponseDto<Any>> {
        // Here the Int is the follow flag itself, whereas in followSub the flag is status and type
        // is a category string.
        return networkExecutor.execute { apiService.followObject(objectId, type) }
    }

    /** 收藏 ID 列表 */
    suspend fun getCollectIds(): ApiResult<DalvoVexResponseDto<UserCollectIdsDto>> {
        // getCollectIds, getUserBehaviorIds and getCollectTabs take no arguments and return the
        // service DTO as is.
        return networkExecutor.execute { apiService.getCollectIds() }
    }

    /** 我的行为 ID（点赞/点踩/不喜欢） */
    suspend fun getUserBehaviorIds(): ApiResult<DalvoVexResponseDto<UserBehaviorIdsDto>> {
        return networkExecutor.execute { apiService.getUserBehaviorIds() }
    }

    /** 收藏分类标签 */
    suspend fun getCollectTabs(): ApiResult<DalvoVexResponseDto<UserTabs>> {
        return networkExecutor.execute { apiService.getCollectTabs() }
    }

    /** 收藏资讯列表 */
    suspend fun getCollectNewsList(type: String? = null): ApiResult<DalvoVexResponseListDto<UserCollectNewsItem>> {
        // As with getFollowList, a null type is forwarded and not replaced.
        return networkExecutor.execute { apiService.getCollectNewsList(type) }
    }

    /**
     * Returns a plain List inside the response. getSubscriptionListV2 instead pages through page
     * and pageSize and wraps items in CountDataDto.
     */
    suspend fun getSubscribeList(type: String? = null): ApiResult<DalvoVexResponseDto<List<UserSubscribeItem>>> {
        return networkExecutor.execute { apiService.getSubscribeList(type) }
    }

    suspend fun getMessageTabs(): ApiResult<DalvoVexResponseDto<MessageTabsResponseDto>> {
        return networkExecutor.execute { apiService.getMessageTabs() }
    }

    /**
     * No defaults here, so every caller must supply page and pageSize. type may be null.
     */
    suspend fun getMessageList(
        type: String?,
        page: Int,
        pageSize: Int,
    ): ApiResult<DalvoVexResponseDto<MessageListResponseDto>> {
        return networkExecutor.execute { apiService.getMessageList(type, page, pageSize) }
    }

    /**
     * markMessageRead takes a single message id, and markAllMessagesRead needs none.
     */
    suspend fun markMessageRead(id: String): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.markMessageRead(id) }
    }

    suspend fun markAllMessagesRead(): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.markAllMessagesRead() }
    }

    suspend fun getSubscriptionOverview(): ApiResult<DalvoVexResponseDto<SubscriptionOverviewDto>> {
        return networkExecutor.execute { apiService.getSubscriptionOverview() }
    }

    suspend fun getSubscriptionTabs(): ApiResult<DalvoVexResponseDto<SubscriptionTabListDto>> {
        return networkExecutor.execute { apiService.getSubscriptionTabs() }
    }

    /**
     * With no arguments this asks for page 1 with pageSize 100 and a null type. For example,
     * getSubscriptionListV2(page = 2) requests items from page 2 with the same size of 100.
     */
    suspend fun getSubscriptionListV2(
        page: Int = 1,
        pageSize: Int = 100,
        type: String? = null,
    ): ApiResult<DalvoVexResponseDto<CountDataDto<UserSubscribeItem>>> {
        return networkExecutor.execute { apiService.getSubscriptionListV2(page, pageSize, type) }
    }

    /**
     * Returns the same PushSubscriptionRequestDto type that createSubscription and
     * updateSubscription accept.
     */
    suspend fun getSubscriptionDetail(id: String): ApiResult<DalvoVexResponseDto<PushSubscriptionRequestDto>> {
        return networkExecutor.execute { apiService.getSubscriptionDetail(id) }
    }

    suspend fun createSubscription(request: PushSubscriptionRequestDto): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.createSubscription(request) }
    }

    suspend fun setTargetPushSubscription(
        type: String,
        targetType: String,
        targetId: String,
        subscribed: Boolean,
    ): ApiResult<DalvoVexResponseDto<Any>> {
        // Unlike the other methods, the block calls targetPushSubscriptionRequest rather than a
        // service method directly, with the subscribed flag as its first argument.
        return networkExecutor.execute {
            // true creates the subscription, false deletes it (targetPushSubscriptionRequest).
            targetPushSubscriptionRequest(subscribed, type, targetType, targetId)
        }
    }

    suspend fun updateSubscription(
        id: String,
        request: PushSubscriptionRequestDto,
    ): ApiResult<DalvoVexResponseDto<Any>> {
        // The id picks the subscription and the request carries its new contents.
        return networkExecutor.execute { apiService.updateSubscription(id, request) }
    }

    suspend fun updateSubscriptionStatus(id: String, enabled: Int): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute {
            // The Int flag is placed in UpdateSubscriptionStatusRequestDto, so it is sent as a
            // request object rather than a bare value.
            apiService.updateSubscriptionStatus(id, UpdateSubscriptionStatusRequestDto(enabled))
        }
    }

    suspend fun deleteSubscription(id: String): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.deleteSubscription(id) }
    }

    suspend fun getWalletOptions(): ApiResult<DalvoVexResponseDto<WalletOptionsDto>> {
        return networkExecutor.execute { apiService.getWalletOptions() }
    }

    /**
     * getWalletOptions and getWalletList take no input.
     */
    suspend fun getWalletList(): ApiResult<DalvoVexResponseDto<UserWalletListDto>> {
        return networkExecutor.execute { apiService.getWalletList() }
    }

    /**
     * Wallets are addressed by address and chain strings here and in syncWallet, but by a Long id
     * in unbindWallet and renameWallet.
     */
    suspend fun getWalletNonce(address: String, chain: String): ApiResult<DalvoVexResponseDto<WalletNonceDto>> {
        return networkExecutor.execute { apiService.getWalletNonce(address, chain) }
    }

    /**
     * The BindWalletRequestDto is built by the caller and forwarded untouched.
     */
    suspend fun bindWallet(request: BindWalletRequestDto): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.bindWallet(request) }
    }

    suspend fun unbindWallet(id: Long): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.unbindWallet(id) }
    }

    /**
     * Sends the new name with the wallet's Long id. The name is not checked here.
     */
    suspend fun renameWallet(id: Long, name: String): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.renameWallet(id, name) }
    }

    suspend fun syncWallet(address: String, chain: String): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.syncWallet(address, chain) }
    }

    /**
     * 币种搜索
     */
    suspend fun searchCoinSection(
        keyword: String? = null,
        type: String = "coins",
        getDefault: Int = 1,
        page: Int? = null,
        pageSize: Int? = null,
    ): ApiResult<DalvoVexResponseDto<SearchResultSectionDto>> {
        // getDefault reaches the API as the query parameter getdefault. A plain call with no
        // arguments asks for the coins type with default set to 1 and no keyword. A null page or
        // pageSize is passed on as null, not replaced by a value here.
        return networkExecutor.execute {
            apiService.searchCoinSection(
                keyword = keyword,
                type = type,
                getDefault = getDefault,
                page = page,
                pageSize = pageSize,
            )
        }
    }

    /**
     * getLoginDevices lists sessions, logoutDevice ends one session by its sessionId, and
     * logoutAllDevices takes no id.
     */
    suspend fun getLoginDevices(): ApiResult<DalvoVexResponseDto<UserLoginDeviceListDto>> {
        return networkExecutor.execute { apiService.getLoginDevices() }
    }

    suspend fun logoutDevice(sessionId: String): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.logoutDevice(sessionId) }
    }

    suspend fun logoutAllDevices(): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.logoutAllDevices() }
    }

    /**
     * Returns TwitterBindPrepareDto. bindTwitter sends only a code string and unbindTwitter sends
     * nothing.
     */
    suspend fun getTwitterBindPrepare(): ApiResult<DalvoVexResponseDto<TwitterBindPrepareDto>> {
        return networkExecutor.execute { apiService.getTwitterBindPrepare() }
    }

    suspend fun bindTwitter(code: String): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.bindTwitter(code) }
    }

    suspend fun unbindTwitter(): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.unbindTwitter() }
    }

    /**
     * The Telegram calls take no arguments, and the status check returns an untyped payload.
     */
    suspend fun getTelegramBindSession(): ApiResult<DalvoVexResponseDto<TelegramBindSessionDto>> {
        return networkExecutor.execute { apiService.getTelegramBindSession() }
    }

    suspend fun checkTelegramBindStatus(): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.checkTelegramBindStatus() }
    }

    suspend fun unbindTelegram(): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.unbindTelegram() }
    }

    /**
     * bindGoogle and bindApple each send one string (a credential or an idToken). Their unbind
     * calls send none.
     */
    suspend fun bindGoogle(credential: String): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.bindGoogle(credential) }
    }

    suspend fun unbindGoogle(): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.unbindGoogle() }
    }

    suspend fun bindApple(idToken: String): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.bindApple(idToken) }
    }

    suspend fun unbindApple(): ApiResult<DalvoVexResponseDto<Any>> {
        return networkExecutor.execute { apiService.unbindApple() }
    }

    suspend fun handleNewDeviceLoginAction(
        messageId: String,
        action: String,
    ): ApiResult<DalvoVexResponseDto<Any>> {
        // messageId and action are placed by name into NewDeviceLoginActionRequestDto. The action
        // string is not checked against any fixed set here.
        return networkExecutor.execute {
            apiService.handleNewDeviceLoginAction(
                NewDeviceLoginActionRequestDto(messageId = messageId, action = action),
            )
        }
    }
}
