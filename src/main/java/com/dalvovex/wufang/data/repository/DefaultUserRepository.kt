/*
 * Wraps a user remote data source and turns each reply into an ApiResult for sign-in, profile,
 * device, follow and collect, subscription, message, wallet and linked-account calls. A transport
 * error is passed through unchanged. A reply that arrives but whose envelope status isn't 200
 * becomes a Business error carrying the server msg, or a fixed fallback text when msg is blank.
 * Token-returning sign-ins store the token, clear the cached user info, then rebuild the local
 * behavior-id table; logout and account cancellation clear all three stores. That DAO is the
 * shared state: follow and theme-push calls write it only after the server accepts, the observe
 * and is methods read it with the same type normalization, and theme-push changes also emit on a
 * shared event flow.
 */
package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.datastore.UserInfoDataSource
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.local.UserBehaviorIdDao
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseListDto
import com.dalvovex.wufang.domain.repository.UserRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import com.dalvovex.wufang.data.remote.dto.UserInfoDto
import com.dalvovex.wufang.data.remote.dto.CommentUploadDto
import com.dalvovex.wufang.data.remote.dto.UserFollowItem
import com.dalvovex.wufang.data.remote.dto.UserLoginDeviceListDto
import com.dalvovex.wufang.data.remote.dto.UserTab
import com.dalvovex.wufang.data.remote.dto.UserTabs
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import com.dalvovex.wufang.data.remote.dto.SubscriptionOverviewDto
import com.dalvovex.wufang.data.remote.dto.UserBehaviorIdsDto
import com.dalvovex.wufang.data.remote.dto.UserCollectNewsItem
import com.dalvovex.wufang.data.remote.dto.UserSubscribeItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import com.dalvovex.wufang.data.remote.dto.PushSubscriptionRequestDto
import com.dalvovex.wufang.data.remote.dto.SubscriptionTabItemDto
import com.dalvovex.wufang.data.remote.dto.MessageListResponseDto
import com.dalvovex.wufang.data.remote.dto.MessageTabsResponseDto
import com.dalvovex.wufang.data.remote.dto.UserWalletListDto
import com.dalvovex.wufang.data.remote.dto.WalletNonceDto
import com.dalvovex.wufang.data.remote.dto.WalletOptionsDto
import com.dalvovex.wufang.data.remote.dto.BindWalletRequestDto
import com.dalvovex.wufang.data.remote.dto.TelegramBindSessionDto
import com.dalvovex.wufang.data.remote.dto.TwitterBindPrepareDto

/**
 * Besides the event flow it keeps no state of its own; the token, the cached profile and the
 * behavior ids all live in the injected collaborators, so each call's effects are visible through
 * them.
 */
class DefaultUserRepository @Inject constructor(
    private val remoteDataSource: UserRemoteDataSource,
    private val sessionManager: SessionManager,
    private val userInfoDataSource: UserInfoDataSource,
    private val userBehaviorIdDao: UserBehaviorIdDao,
) : UserRepository {

    /**
     * Created with no replay and no extra buffer, so emit suspends until every current subscriber
     * has taken the value, and an emit with no subscribers is simply lost; a screen that
     * subscribes later won't see earlier events.
     */
    private val _subscriptionUpdateEvent = MutableSharedFlow<Unit>()
    /**
     * Exposed as a read-only SharedFlow so only this class, through setThemePushSubscription and
     * notifySubscriptionUpdated, can emit.
     */
    override val subscriptionUpdateEvent: SharedFlow<Unit> = _subscriptionUpdateEvent

    /**
     * A msg that is empty or only whitespace falls back; for example msg " " with fallback F gives
     * Business(F), while msg "quota" gives Business("quota").
     */
    private fun <T> DalvoVexResponseDto<T>.businessError(fallback: String): ApiResult.Error =
        ApiResult.Error(NetworkError.Business(msg.ifBlank { fallback }))

    /**
     * Needed because the extension above compiles to the same JVM signature,
     * businessError(DalvoVexResponseDto, String), since its receiver becomes the first parameter;
     * the distinct JvmName avoids that clash while both stay callable from Kotlin.
     */
    @JvmName("businessErrorOf")
    private fun <T> businessError(response: DalvoVexResponseDto<T>, fallback: String): ApiResult.Error =
        response.businessError(fallback)

    /**
     * Inline so the transform lambda may call suspend functions, such as
     * syncUserBehaviorIdsSilently in register and login, from the caller's coroutine; a non-inline
     * lambda of this plain function type couldn't.
     */
    private inline fun <T, R> unwrapResponse(
        response: DalvoVexResponseDto<T>,
        fallback: String,
        transform: (T?) -> ApiResult<R>,
    ): ApiResult<R> {
        // The status is checked before the payload is looked at, so transform only runs for status
        // 200 and must itself decide what a null payload means.
        if (response.status != 200) return response.businessError(fallback)
        return transform(response.data)
    }

    /**
     * For paged-list envelopes: on status 200 a null data object or a null list both become an
     * empty list, so callers never get null.
     */
    private fun <T> unwrapListResponse(
        response: DalvoVexResponseListDto<T>,
        fallback: String,
    ): ApiResult<List<T>> {
        val responseData = response.data?.list
        if (response.status != 200) return ApiResult.Error(NetworkError.Business(response.msg.ifBlank { fallback }))
        // Example: status 200 with data null gives Success(emptyList()); status 500 gives the
        // business error even if a list was sent.
        return ApiResult.Success(response.data?.list ?: emptyList())
    }

    // The server uses different type names for some "follow" behaviors.
    private fun normalizeUserBehaviorType(group: String, type: String): String = when {
        // Only the follow group is renamed: ("follow","chain") becomes "chin" and
        // ("follow","sector") becomes "plate", while ("collect","chain") stays "chain". Both
        // writes in followObject and reads in observeUserBehavior and isUserBehavior pass through
        // here, so the stored key and the looked-up key agree.
        group == "follow" && type == "chain" -> "chin"
        group == "follow" && type == "sector" -> "plate"
        else -> type
    }

    // Rebuilds the local behavior-id cache; failures are ignored, cancellation is rethrown.
    private suspend fun syncUserBehaviorIdsSilently() {
        // The table is emptied first, so if the sync then fails the cache holds no ids rather than
        // those of an earlier account; the ApiResult returned by syncUserBehaviorIds is discarded,
        // so a business error also leaves it empty.
        try {
            userBehaviorIdDao.clearAll()
            syncUserBehaviorIds()
        } catch (e: CancellationException) {
            // Kotlin coroutines use this same exception class for cancellation on the JVM;
            // rethrowing it lets a cancelled sign-in stop instead of the generic catch swallowing
            // it.
            throw e
        } catch (e: Exception) {
        }
    }

    /**
     * The payload is ignored; status 200 alone makes the call succeed.
     */
    override suspend fun sendCode(email: String, event: String): ApiResult<Unit> {
        val result = remoteDataSource.sendCode(email, event)
        return when (result) {
            is ApiResult.Success -> {
                val response = result.data
                unwrapResponse(response, "发送失败") { ApiResult.Success(Unit) }
            }
            is ApiResult.Error -> result
        }
    }

    /**
     * Unlike login, an empty or missing token still yields Success with an empty string and leaves
     * the session, profile cache and behavior ids untouched.
     */
    override suspend fun register(map: Map<String, String>): ApiResult<String> {
        val result = remoteDataSource.register(map)
        return when (result) {
            is ApiResult.Success -> {
                val response = result.data
                unwrapResponse(response, "注册失败") { dto ->
                    val token = dto?.token ?: ""
                    if (token.isNotEmpty()) {
                        // The token is stored before the behavior-id sync so the sync's remote
                        // request runs after the new session is saved, and the old cached profile
                        // is cleared so it can't be shown for the new account.
                        sessionManager.saveToken(token)
                        userInfoDataSource.clearUserInfo()
                        syncUserBehaviorIdsSilently()
                    }
                    ApiResult.Success(token)
                }
            }
            is ApiResult.Error -> result
        }
    }

    /**
     * On status 200 an empty token is reported as an Unknown error instead of success, so a
     * successful result here always carries a token that has been saved.
     */
    override suspend fun login(map: Map<String, String>): ApiResult<String> {
        val result = remoteDataSource.login(map)
        return when (result) {
            is ApiResult.Success -> {
                val response = result.data
                unwrapResponse(response, "登录失败") { dto ->
                    val token = dto?.token ?: ""
                    if (token.isNotEmpty()) {
                        sessionManager.saveToken(token)
                        userInfoDataSource.clearUserInfo()
                        syncUserBehaviorIdsSilently()
                        ApiResult.Success(token)
                    } else {
                        ApiResult.Error(NetworkError.Unknown("登录失败：token 为空"))
                    }
                }
            }
            is ApiResult.Error -> result
        }
    }


    /**
     * Same token handling as login, written without unwrapResponse: non-200 gives the business
     * error, an empty or null token gives an Unknown error, and only a non-empty token touches
     * local state.
     */
    override suspend fun smsLogin(map: Map<String, String>): ApiResult<String> =
        when (val result = remoteDataSource.smsLogin(map)) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "登录失败")
                } else {
                    val token = dto.data?.token.orEmpty()
                    if (token.isNotEmpty()) {
                        sessionManager.saveToken(token)
                        userInfoDataSource.clearUserInfo()
                        syncUserBehaviorIdsSilently()
                        ApiResult.Success(token)
                    } else {
                        ApiResult.Error(NetworkError.Unknown("登录失败：token 为空"))
                    }
                }
            }
            is ApiResult.Error -> result
        }

    /**
     * The request map is forwarded as given; a successful third-party sign-in stores its token and
     * rebuilds the behavior ids exactly as the password login does.
     */
    override suspend fun oauthLogin(request: Map<String, Any>): ApiResult<String> =
        when (val result = remoteDataSource.oauthLogin(request)) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "第三方登录失败")
                } else {
                    val token = dto.data?.token.orEmpty()
                    if (token.isNotEmpty()) {
                        sessionManager.saveToken(token)
                        userInfoDataSource.clearUserInfo()
                        syncUserBehaviorIdsSilently()
                        ApiResult.Success(token)
                    } else {
                        ApiResult.Error(NetworkError.Unknown("第三方登录失败：token 为空"))
                    }
                }
            }
            is ApiResult.Error -> result
        }

    /**
     * A profile is written to the local user-info store only when the server returns a non-null
     * one; a null payload on status 200 becomes an Unknown error and the stored profile is left as
     * it was.
     */
    override suspend fun getCurrentUser(): ApiResult<UserInfoDto> =
        when (val result = remoteDataSource.getCurrentUser()) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "获取用户信息失败")
                } else {
                    val userInfo = dto.data
                    if (userInfo != null) {
                        userInfoDataSource.saveUserInfo(userInfo)
                        ApiResult.Success(userInfo)
                    } else {
                        ApiResult.Error(NetworkError.Unknown("用户信息为空"))
                    }
                }
            }
            is ApiResult.Error -> result
        }

    /**
     * Only the status decides the result; no local session data is changed, even though the user's
     * password is.
     */
    override suspend fun resetPassword(map: Map<String, String>): ApiResult<Unit> =
        when (val result = remoteDataSource.resetPassword(map)) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status == 200) {
                    ApiResult.Success(Unit)
                } else {
                    businessError(dto, "重置密码失败")
                }
            }
            is ApiResult.Error -> result
        }

    /**
     * The three password strings are passed through unchecked; any mismatch between the new and
     * repeated password is left to the server to report as a business error.
     */
    override suspend fun updatePassword(
        oldPassword: String,
        newPassword: String,
        rePassword: String
    ): ApiResult<Unit> = when (val result = remoteDataSource.updatePassword(oldPassword, newPassword, rePassword)) {
        is ApiResult.Success -> {
            val dto = result.data
            if (dto.status == 200) {
                ApiResult.Success(Unit)
            } else {
                businessError(dto, "修改密码失败")
            }
        }
        is ApiResult.Error -> result
    }


    override suspend fun bindEmail(
        email: String,
        verifyCode: String,
        oldVerifyCode: String,
    ): ApiResult<Unit> {
        // oldVerifyCode is passed through as is; success changes no local state.
        return when (val result = remoteDataSource.bindEmail(email, verifyCode, oldVerifyCode)) {
            is ApiResult.Success -> {
                val body = result.data
                when (body.status) {
                    200 -> {
                        body.data
                        ApiResult.Success(Unit)
                    }
                    else -> businessError(body, "绑定邮箱失败")
                }
            }
            is ApiResult.Error -> result
        }
    }

    /**
     * Local token, profile and behavior ids are cleared only on status 200; a transport or
     * business error leaves the session intact, unlike cancelAccountV2.
     */
    override suspend fun cancelAccount(email: String, verifyCode: String): ApiResult<Unit> {
        return when (val result = remoteDataSource.cancelAccount(email, verifyCode)) {
            is ApiResult.Success -> {
                val body = result.data
                when (body.status) {
                    200 -> {
                        body.data
                        sessionManager.clearToken()
                        userInfoDataSource.clearUserInfo()
                        userBehaviorIdDao.clearAll()
                        ApiResult.Success(Unit)
                    }
                    else -> businessError(body, "注销账号失败")
                }
            }
            is ApiResult.Error -> result
        }
    }

    override suspend fun cancelAccountV2(): ApiResult<Unit> {
        return when (val result = remoteDataSource.cancelAccountV2()) {
            is ApiResult.Success -> {
                val body = result.data
                // Status 200 clears local data here; a non-200 status returns the business error
                // and keeps local data, while a transport error in the branch below clears it
                // anyway.
                when (body.status) {
                    200 -> {
                        body.data
                        sessionManager.clearToken()
                        userInfoDataSource.clearUserInfo()
                        userBehaviorIdDao.clearAll()
                        ApiResult.Success(Unit)
                    }
                    else -> businessError(body, "注销失败")
                }
            }
            is ApiResult.Error -> {
                // Local session data is cleared even when the server call fails
                sessionManager.clearToken()
                userInfoDataSource.clearUserInfo()
                userBehaviorIdDao.clearAll()
                result
            }
        }
    }

    /**
     * Same clearing rules as cancelAccountV2: cleared on 200 and on a transport error, kept when
     * the server answers with a non-200 status.
     */
    override suspend fun logout(): ApiResult<Unit> {
        return when (val result = remoteDataSource.logout()) {
            is ApiResult.Success -> {
                val body = result.data
                when (body.status) {
                    200 -> {
                        body.data
                        sessionManager.clearToken()
                        userInfoDataSource.clearUserInfo()
                        userBehaviorIdDao.clearAll()
                        ApiResult.Success(Unit)
                    }
                    else -> businessError(body, "退出登录失败")
                }
            }
            is ApiResult.Error -> {
                // Local session data is cleared even when the server call fails
                sessionManager.clearToken()
                userInfoDataSource.clearUserInfo()
                userBehaviorIdDao.clearAll()
                result
            }
        }
    }

    /**
     * The locally cached profile isn't updated; only getCurrentUser writes a fresh profile into
     * the user-info store.
     */
    override suspend fun updateUserInfo(field: String, value: String): ApiResult<Unit> =
        when (val result = remoteDataSource.updateUserInfo(field, value)) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status == 200) ApiResult.Success(Unit) else businessError(dto, "更新用户信息失败")
            }
            is ApiResult.Error -> result
        }

    /**
     * Goes through unwrapListResponse, so a 200 reply without a list gives an empty avatar list
     * rather than an error.
     */
    override suspend fun getAvatarList(): ApiResult<List<String>> =
        when (val result = remoteDataSource.getAvatarList()) {
            is ApiResult.Success -> unwrapListResponse(result.data, "获取头像列表失败")
            is ApiResult.Error -> result
        }

    override suspend fun uploadAvatar(file: File): ApiResult<String> {
        // The whole file is read into memory and sent as a JPEG form part.
        val requestFile = file.readBytes().toRequestBody("image/jpeg".toMediaTypeOrNull())
        // The form field is named "file" and the part uses the local file name; the file must
        // exist and be readable, since readBytes throws otherwise and that exception isn't caught
        // here.
        val filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)
        return when (val result = remoteDataSource.uploadAvatar(filePart)) {
            is ApiResult.Success -> {
                val dto: DalvoVexResponseDto<CommentUploadDto> = result.data
                if (dto.status == 200) {
                    val url = dto.data?.url
                    // A blank or missing URL counts as failure even when the status is 200, so a
                    // success always holds a non-blank URL.
                    if (!url.isNullOrBlank()) ApiResult.Success(url)
                    else ApiResult.Error(NetworkError.Unknown("上传头像返回的URL为空"))
                } else businessError(dto, "上传头像失败")
            }
            is ApiResult.Error -> result
        }
    }

    /**
     * A missing payload on status 200 becomes a default-constructed device list rather than an
     * error.
     */
    override suspend fun getLoginDevices(): ApiResult<UserLoginDeviceListDto> =
        when (val result = remoteDataSource.getLoginDevices()) {
            is ApiResult.Success -> {
                val dto: DalvoVexResponseDto<UserLoginDeviceListDto> = result.data
                if (dto.status == 200) ApiResult.Success(dto.data ?: UserLoginDeviceListDto())
                else businessError(dto, "获取登录设备失败")
            }
            is ApiResult.Error -> result
        }

    /**
     * The session id is forwarded as given; nothing local changes, even when the id is the current
     * session.
     */
    override suspend fun logoutDevice(sessionId: String): ApiResult<Unit> =
        when (val result = remoteDataSource.logoutDevice(sessionId)) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status == 200) ApiResult.Success(Unit) else businessError(dto, "退出设备失败")
            }
            is ApiResult.Error -> result
        }

    override suspend fun logoutAllDevices(): ApiResult<Unit> =
        when (val result = remoteDataSource.logoutAllDevices()) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status == 200) ApiResult.Success(Unit) else businessError(dto, "退出所有设备失败")
            }
            is ApiResult.Error -> result
        }

    // ========== 关注模块 ==========

    override suspend fun getFollowList(type: String?): ApiResult<List<UserFollowItem>> =
        when (val result = remoteDataSource.getFollowList(type)) {
            is ApiResult.Success -> unwrapListResponse(result.data, "获取关注列表失败")
            is ApiResult.Error -> result
        }

    /**
     * Only the tabs list is returned; a missing payload or tabs list becomes an empty list.
     */
    override suspend fun getFollowTabs(): ApiResult<List<UserTab>> =
        when (val result = remoteDataSource.getFollowTabs()) {
            is ApiResult.Success -> {
                val dto: DalvoVexResponseDto<UserTabs> = result.data
                if (dto.status == 200) ApiResult.Success(dto.data?.tabs ?: emptyList())
                else businessError(dto, "获取关注分类失败")
            }
            is ApiResult.Error -> result
        }

    /**
     * Unlike followObject, this never writes the local behavior-id table, so observeUserBehavior
     * won't reflect the change until the next syncUserBehaviorIds.
     */
    override suspend fun followSub(id: String, status: Int, type: String): ApiResult<Unit> =
        when (val result = remoteDataSource.followSub(id, status, type)) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status == 200) ApiResult.Success(Unit) else businessError(dto, "操作失败")
            }
            is ApiResult.Error -> result
        }


    /**
     * The id is trimmed once and that same value is sent and cached, so " 42 " and "42" map to one
     * row. The table is only touched after status 200; for example followed=true with behaviorType
     * "sector" adds ("follow", "plate", "42"), and followed=false deletes that row.
     */
    override suspend fun followObject(
        objectId: String,
        type: Int,
        followed: Boolean,
        behaviorType: String
    ): ApiResult<Unit> {
        val normalizedObjectId = objectId.trim()
        return when (val remoteResult = remoteDataSource.followObject(normalizedObjectId, type)) {
            is ApiResult.Success -> {
                val response = remoteResult.data
                if (response.status != 200) {
                    businessError(response, "操作失败")
                } else {
                    val normalizedBehaviorType = normalizeUserBehaviorType("follow", behaviorType)
                    if (followed) {
                        userBehaviorIdDao.add(
                            group = "follow",
                            type = normalizedBehaviorType,
                            targetId = normalizedObjectId,
                        )
                    } else {
                        userBehaviorIdDao.delete("follow", normalizedBehaviorType, normalizedObjectId)
                    }
                    ApiResult.Success(Unit)
                }
            }
            is ApiResult.Error -> remoteResult
        }
    }

    /**
     * Replaces the whole table in one call with rows stamped with the current time; a null payload
     * on status 200 returns an error before replaceAll, so the existing rows survive.
     */
    override suspend fun syncUserBehaviorIds(): ApiResult<Unit> {
        return when (val remoteResult = remoteDataSource.getUserBehaviorIds()) {
            is ApiResult.Success -> {
                val response = remoteResult.data
                if (response.status != 200) {
                    businessError(response, "获取收藏ID失败")
                } else {
                    val userBehaviorIds = response.data
                        ?: return ApiResult.Error(NetworkError.Unknown("用户收藏ID数据为空"))
                    userBehaviorIdDao.replaceAll(userBehaviorIds.asEntities(System.currentTimeMillis()))
                    ApiResult.Success(Unit)
                }
            }
            is ApiResult.Error -> remoteResult
        }
    }

    /**
     * Local only; no server call is made and the token and profile are kept.
     */
    override suspend fun clearUserBehaviorIds() {
        userBehaviorIdDao.clearAll()
    }

    /**
     * The type is normalized the same way as on write, and distinctUntilChanged lets collectors
     * see only changes of the Boolean, not each repeated equal emission from the DAO.
     */
    override fun observeUserBehavior(group: String, type: String, targetId: String): Flow<Boolean> {
        return userBehaviorIdDao
            .observeExists(group, normalizeUserBehaviorType(group, type), targetId)
            .distinctUntilChanged()
    }

    /**
     * A one-shot read of the same normalized key that observeUserBehavior watches; it reflects
     * only what the local table holds, not a fresh server answer.
     */
    override suspend fun isUserBehavior(group: String, type: String, targetId: String): Boolean {
        return userBehaviorIdDao.exists(group, normalizeUserBehaviorType(group, type), targetId)
    }

    /**
     * A missing payload or tabs list becomes an empty list on status 200.
     */
    override suspend fun getCollectTabs(): ApiResult<List<UserTab>> {
        return when (val remoteResult = remoteDataSource.getCollectTabs()) {
            is ApiResult.Success -> {
                val response = remoteResult.data
                if (response.status != 200) {
                    businessError(response, "获取收藏分类失败")
                } else {
                    ApiResult.Success(response.data?.tabs.orEmpty())
                }
            }
            is ApiResult.Error -> remoteResult
        }
    }

    /**
     * Uses unwrapListResponse, so the paged envelope's list is returned and a missing one becomes
     * empty.
     */
    override suspend fun getCollectNewsList(type: String?): ApiResult<List<UserCollectNewsItem>> {
        return when (val remoteResult = remoteDataSource.getCollectNewsList(type)) {
            is ApiResult.Success -> unwrapListResponse(remoteResult.data, "获取收藏列表失败")
            is ApiResult.Error -> remoteResult
        }
    }

    /**
     * Here the payload itself is the list, so orEmpty turns a null payload into an empty list.
     */
    override suspend fun getSubscribeList(type: String?): ApiResult<List<UserSubscribeItem>> {
        return when (val remoteResult = remoteDataSource.getSubscribeList(type)) {
            is ApiResult.Success -> {
                val response = remoteResult.data
                if (response.status != 200) {
                    businessError(response, "获取订阅列表失败")
                } else {
                    ApiResult.Success(response.data.orEmpty())
                }
            }
            is ApiResult.Error -> remoteResult
        }
    }

    /**
     * A null overview on status 200 is an Unknown error, so a success always carries the overview.
     */
    override suspend fun getSubscriptionOverview(): ApiResult<SubscriptionOverviewDto> {
        return when (val remoteResult = remoteDataSource.getSubscriptionOverview()) {
            is ApiResult.Success -> {
                val response = remoteResult.data
                if (response.status != 200) {
                    businessError(response, "获取订阅统计失败")
                } else {
                    response.data?.let { ApiResult.Success(it) }
                        ?: ApiResult.Error(NetworkError.Unknown("订阅统计为空"))
                }
            }
            is ApiResult.Error -> remoteResult
        }
    }


    /**
     * The server request uses behavior type "theme_push", but the local row is stored under group
     * "subscribe" with type "report_theme"; normalizeUserBehaviorType leaves the "subscribe" group
     * alone, so observeUserBehavior("subscribe", "report_theme", id) reads these rows.
     */
    private companion object {
        const val THEME_PUSH_BEHAVIOR_TYPE = "theme_push"
        const val THEME_PUSH_SUBSCRIBE = "subscribe"
        const val THEME_PUSH_THEME_TYPE = "report_theme"
    }

    // ──────────────── 订阅 ────────────────

    override suspend fun getSubscriptionTabs(): ApiResult<List<SubscriptionTabItemDto>> =
        when (val r = remoteDataSource.getSubscriptionTabs()) {
            is ApiResult.Success -> r.data.let { body ->
                if (body.status == 200) {
                    // Only the tabs list is kept; a missing payload gives an empty list.
                    ApiResult.Success(body.data?.tabs ?: emptyList())
                } else {
                    businessError(body, "获取订阅分类失败")
                }
            }
            is ApiResult.Error -> r
        }

    override suspend fun getSubscriptionListV2(
        page: Int,
        pageSize: Int,
        type: String?
    ): ApiResult<List<UserSubscribeItem>> =
        when (val r = remoteDataSource.getSubscriptionListV2(page, pageSize, type)) {
            is ApiResult.Success -> r.data.let { body ->
                if (body.status == 200) {
                    // Page and page size are passed straight to the server; no range check is
                    // made, and a missing list on status 200 gives an empty list.
                    ApiResult.Success(body.data?.list ?: emptyList())
                } else {
                    businessError(body, "获取订阅列表失败")
                }
            }
            is ApiResult.Error -> r
        }

    /**
     * Unlike most lookups here, a null payload is reported as a Business error rather than an
     * Unknown one.
     */
    override suspend fun getSubscriptionDetail(id: String): ApiResult<PushSubscriptionRequestDto> =
        when (val r = remoteDataSource.getSubscriptionDetail(id)) {
            is ApiResult.Success -> r.data.let { body ->
                if (body.status == 200) {
                    body.data?.let { ApiResult.Success(it) }
                        ?: ApiResult.Error(NetworkError.Business("订阅数据为空"))
                } else {
                    businessError(body, "获取订阅详情失败")
                }
            }
            is ApiResult.Error -> r
        }

    /**
     * No local state or event changes; a caller wanting listeners refreshed calls
     * notifySubscriptionUpdated.
     */
    override suspend fun createSubscription(request: PushSubscriptionRequestDto): ApiResult<Unit> =
        when (val r = remoteDataSource.createSubscription(request)) {
            is ApiResult.Success -> r.data.let { body ->
                if (body.status == 200) ApiResult.Success(Unit) else businessError(body, "创建订阅失败")
            }
            is ApiResult.Error -> r
        }

    override suspend fun setThemePushSubscription(
        targetId: String,
        subscribed: Boolean
    ): ApiResult<Unit> {
        // The id is trimmed before the check, so "  " becomes "" and fails without any network
        // call.
        val tid = targetId.trim()
        if (tid.isEmpty()) {
            return ApiResult.Error(NetworkError.Unknown("订阅目标 ID 为空"))
        }
        return when (
            val r = remoteDataSource.setTargetPushSubscription(
                THEME_PUSH_BEHAVIOR_TYPE,
                THEME_PUSH_THEME_TYPE,
                tid,
                subscribed
            )
        ) {
            is ApiResult.Success -> r.data.let { body ->
                if (body.status == 200) {
                    // The cache write comes before the emit, so a subscriber that reacts by
                    // reading isUserBehavior or observeUserBehavior already sees the new state;
                    // emit then suspends until current subscribers have taken the event.
                    if (subscribed) {
                        userBehaviorIdDao.add(
                            THEME_PUSH_SUBSCRIBE,
                            THEME_PUSH_THEME_TYPE,
                            tid
                        )
                    } else {
                        userBehaviorIdDao.delete(
                            THEME_PUSH_SUBSCRIBE,
                            THEME_PUSH_THEME_TYPE,
                            tid
                        )
                    }
                    _subscriptionUpdateEvent.emit(Unit)
                    ApiResult.Success(Unit)
                } else {
                    businessError(body, "更新主题订阅失败")
                }
            }
            is ApiResult.Error -> r
        }
    }

    /**
     * Like createSubscription, this leaves the local table and the event flow unchanged.
     */
    override suspend fun updateSubscription(
        id: String,
        request: PushSubscriptionRequestDto
    ): ApiResult<Unit> =
        when (val r = remoteDataSource.updateSubscription(id, request)) {
            is ApiResult.Success -> r.data.let { body ->
                if (body.status == 200) ApiResult.Success(Unit) else businessError(body, "更新订阅失败")
            }
            is ApiResult.Error -> r
        }

    /**
     * The enabled flag is forwarded as an Int without range checking.
     */
    override suspend fun updateSubscriptionStatus(id: String, enabled: Int): ApiResult<Unit> =
        when (val r = remoteDataSource.updateSubscriptionStatus(id, enabled)) {
            is ApiResult.Success -> r.data.let { body ->
                if (body.status == 200) ApiResult.Success(Unit) else businessError(body, "更新订阅状态失败")
            }
            is ApiResult.Error -> r
        }


    /**
     * The extension form of businessError is used here; it behaves the same as the two-argument
     * form.
     */
    override suspend fun deleteSubscription(id: String): ApiResult<Unit> =
        when (val r = remoteDataSource.deleteSubscription(id)) {
            is ApiResult.Success -> {
                val dto = r.data
                if (dto.status != 200) dto.businessError("删除订阅失败")
                else { dto.data; ApiResult.Success(Unit) }
            }
            is ApiResult.Error -> r
        }

    // The payload is passed on as-is; a missing one becomes an empty MessageListResponseDto.
    override suspend fun checkUnreadMessages(): ApiResult<MessageListResponseDto> =
        when (val r = remoteDataSource.getMessageList(type = null, page = 1, pageSize = 20)) {
            is ApiResult.Success -> {
                // Reads page 1 with 20 items and no type filter; no unread count is computed here.
                val dto = r.data
                if (dto.status != 200) dto.businessError("获取消息失败")
                else {
                    val d = dto.data ?: MessageListResponseDto()
                    ApiResult.Success(d)
                }
            }
            is ApiResult.Error -> r
        }

    /**
     * A missing payload becomes a default-constructed tabs response, so status 200 always gives a
     * success.
     */
    override suspend fun getMessageTabs(): ApiResult<MessageTabsResponseDto> =
        when (val r = remoteDataSource.getMessageTabs()) {
            is ApiResult.Success -> {
                val dto = r.data
                if (dto.status != 200) dto.businessError("获取消息分类失败")
                else ApiResult.Success(dto.data ?: MessageTabsResponseDto())
            }
            is ApiResult.Error -> r
        }

    /**
     * Page numbers are passed as given; a missing payload becomes an empty default response rather
     * than an error.
     */
    override suspend fun getMessageList(
        type: String?,
        page: Int,
        pageSize: Int,
    ): ApiResult<MessageListResponseDto> =
        when (val r = remoteDataSource.getMessageList(type, page, pageSize)) {
            is ApiResult.Success -> {
                val dto = r.data
                if (dto.status != 200) dto.businessError("获取消息列表失败")
                else ApiResult.Success(dto.data ?: MessageListResponseDto())
            }
            is ApiResult.Error -> r
        }

    /**
     * Marks on the server only; no local message list is kept or updated here.
     */
    override suspend fun markMessageRead(id: String): ApiResult<Unit> =
        when (val r = remoteDataSource.markMessageRead(id)) {
            is ApiResult.Success -> {
                val dto = r.data
                if (dto.status != 200) dto.businessError("标记消息已读失败")
                else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }
            is ApiResult.Error -> r
        }

    /**
     * Same shape as markMessageRead; status 200 alone means success.
     */
    override suspend fun markAllMessagesRead(): ApiResult<Unit> =
        when (val r = remoteDataSource.markAllMessagesRead()) {
            is ApiResult.Success -> {
                val dto = r.data
                if (dto.status != 200) dto.businessError("标记全部已读失败")
                else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }
            is ApiResult.Error -> r
        }

    /**
     * A null config on status 200 is an Unknown error, so a success always holds the options.
     */
    override suspend fun getWalletOptions(): ApiResult<WalletOptionsDto> =
        when (val r = remoteDataSource.getWalletOptions()) {
            is ApiResult.Success -> {
                val dto = r.data
                if (dto.status != 200) dto.businessError("获取钱包配置失败")
                else dto.data?.let { ApiResult.Success(it) }
                    ?: ApiResult.Error(NetworkError.Unknown("配置为空"))
            }

            is ApiResult.Error -> r
        }

    /**
     * Unlike the message list, a missing wallet list object is an error rather than an empty
     * default.
     */
    override suspend fun getWalletList(): ApiResult<UserWalletListDto> =
        when (val r = remoteDataSource.getWalletList()) {
            is ApiResult.Success -> {
                val dto = r.data
                if (dto.status != 200) dto.businessError("获取钱包列表失败")
                else dto.data?.let { ApiResult.Success(it) }
                    ?: ApiResult.Error(NetworkError.Unknown("列表为空"))
            }

            is ApiResult.Error -> r
        }

    /**
     * Address and chain are forwarded untouched; the returned nonce payload must be non-null for
     * success.
     */
    override suspend fun getWalletNonce(address: String, chain: String): ApiResult<WalletNonceDto> =
        when (val r = remoteDataSource.getWalletNonce(address, chain)) {
            is ApiResult.Success -> {
                val dto = r.data
                if (dto.status != 200) dto.businessError("获取签名信息失败")
                else dto.data?.let { ApiResult.Success(it) }
                    ?: ApiResult.Error(NetworkError.Unknown("签名信息为空"))
            }

            is ApiResult.Error -> r
        }


    /**
     * Lets other flows, such as create or update, trigger the same event that
     * setThemePushSubscription emits; it suspends until current subscribers take it and is lost if
     * none are collecting.
     */
    override suspend fun notifySubscriptionUpdated() {
        _subscriptionUpdateEvent.emit(Unit)
    }

    /**
     * The return inside the branch exits the whole function, so non-200 never reaches the success
     * lines.
     */
    override suspend fun bindWallet(request: BindWalletRequestDto): ApiResult<Unit> {
        return when (val result = remoteDataSource.bindWallet(request)) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "绑定钱包失败")
                body.data
                ApiResult.Success(Unit)
            }
            is ApiResult.Error -> result
        }
    }

    /**
     * The wallet id is forwarded as given; no local wallet list is kept, so callers refetch with
     * getWalletList.
     */
    override suspend fun unbindWallet(id: Long): ApiResult<Unit> {
        return when (val result = remoteDataSource.unbindWallet(id)) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "解绑钱包失败")
                body.data
                ApiResult.Success(Unit)
            }
            is ApiResult.Error -> result
        }
    }

    /**
     * The name is sent unchecked; an empty name is left to the server to accept or reject.
     */
    override suspend fun renameWallet(id: Long, name: String): ApiResult<Unit> {
        return when (val result = remoteDataSource.renameWallet(id, name)) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "重命名钱包失败")
                body.data
                ApiResult.Success(Unit)
            }
            is ApiResult.Error -> result
        }
    }

    /**
     * Success only means the server accepted the request; no wallet data is returned or stored.
     */
    override suspend fun syncWallet(address: String, chain: String): ApiResult<Unit> {
        return when (val result = remoteDataSource.syncWallet(address, chain)) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "同步钱包失败")
                body.data
                ApiResult.Success(Unit)
            }
            is ApiResult.Error -> result
        }
    }

    /**
     * A null payload on status 200 is an Unknown error, so a success always carries the
     * authorization config needed for the binding step.
     */
    override suspend fun getTwitterBindPrepare(): ApiResult<TwitterBindPrepareDto> {
        return when (val result = remoteDataSource.getTwitterBindPrepare()) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "获取 Twitter 授权配置失败")
                val data = body.data ?: return ApiResult.Error(NetworkError.Unknown("授权配置为空"))
                ApiResult.Success(data)
            }
            is ApiResult.Error -> result
        }
    }

    /**
     * The authorization code is forwarded once; nothing local records the linked account.
     */
    override suspend fun bindTwitter(code: String): ApiResult<Unit> {
        return when (val result = remoteDataSource.bindTwitter(code)) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "Twitter 绑定失败")
                body.data
                ApiResult.Success(Unit)
            }
            is ApiResult.Error -> result
        }
    }

    /**
     * No local state is changed; any cached profile keeps its old link info until getCurrentUser
     * refreshes it.
     */
    override suspend fun unbindTwitter(): ApiResult<Unit> {
        return when (val result = remoteDataSource.unbindTwitter()) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "Twitter 解绑失败")
                body.data
                ApiResult.Success(Unit)
            }
            is ApiResult.Error -> result
        }
    }

    /**
     * Same null check as the other prepare call: status 200 without a session payload is an error.
     */
    override suspend fun getTelegramBindSession(): ApiResult<TelegramBindSessionDto> {
        return when (val result = remoteDataSource.getTelegramBindSession()) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "获取 Telegram 授权配置失败")
                val data = body.data ?: return ApiResult.Error(NetworkError.Unknown("授权会话为空"))
                ApiResult.Success(data)
            }
            is ApiResult.Error -> result
        }
    }

    /**
     * Success carries nothing; the result only tells whether the server answered status 200.
     */
    override suspend fun checkTelegramBindStatus(): ApiResult<Unit> {
        return when (val result = remoteDataSource.checkTelegramBindStatus()) {
            is ApiResult.Success -> {
                val body = result.data
                if (body.status != 200) return businessError(body, "Telegram 绑定监听失败")
                body.data
                ApiResult.Success(Unit)
            }
            is ApiResult.Error -> result
        }
    }


    // Each account call asks the remote data source, then maps a non-200 business status
    // to an error result.
    override suspend fun unbindTelegram(): ApiResult<Unit> {
        // The payload, if any, is ignored; status 200 alone gives success.
        return when (val result = remoteDataSource.unbindTelegram()) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "Telegram 解绑失败")
                } else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }

            is ApiResult.Error -> result
        }
    }

    /**
     * The credential string is forwarded unchanged; the local profile isn't refreshed afterwards.
     */
    override suspend fun bindGoogle(credential: String): ApiResult<Unit> {
        return when (val result = remoteDataSource.bindGoogle(credential)) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "Google 绑定失败")
                } else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }

            is ApiResult.Error -> result
        }
    }

    /**
     * Same shape as the other unbind calls; local session data is kept.
     */
    override suspend fun unbindGoogle(): ApiResult<Unit> {
        return when (val result = remoteDataSource.unbindGoogle()) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "Google 解绑失败")
                } else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }

            is ApiResult.Error -> result
        }
    }

    /**
     * The identity token is forwarded unchanged and nothing local is stored.
     */
    override suspend fun bindApple(idToken: String): ApiResult<Unit> {
        return when (val result = remoteDataSource.bindApple(idToken)) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "Apple 绑定失败")
                } else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }

            is ApiResult.Error -> result
        }
    }

    /**
     * Only the status decides the result; the payload is not read.
     */
    override suspend fun unbindApple(): ApiResult<Unit> {
        return when (val result = remoteDataSource.unbindApple()) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "Apple 解绑失败")
                } else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }

            is ApiResult.Error -> result
        }
    }

    /**
     * Message id and action are forwarded as given; the local message list isn't updated, so
     * callers refetch to see the handled state.
     */
    override suspend fun handleNewDeviceLoginAction(messageId: String, action: String): ApiResult<Unit> {
        return when (val result = remoteDataSource.handleNewDeviceLoginAction(messageId, action)) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status != 200) {
                    businessError(dto, "新设备登录操作失败")
                } else {
                    dto.data
                    ApiResult.Success(Unit)
                }
            }

            is ApiResult.Error -> result
        }
    }

}
