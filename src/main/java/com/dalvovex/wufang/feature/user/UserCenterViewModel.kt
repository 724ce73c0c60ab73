/*
 * Holds the user centre state and keeps it in step with the login flag and the cached profile. One
 * collector combines sessionManager.isLogin with the cached UserInfo. Logging out resets the
 * state, and while logged in, cached fields are laid over the current state. A second collector
 * calls refresh whenever isLogin emits true. refresh fetches the current user and the message list
 * in two separate coroutines; each success updates the state, and the saved profile can then emit
 * again through the first collector.
 */
package com.dalvovex.wufang.feature.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.auth.SessionManager
import com.dalvovex.wufang.core.datastore.UserInfo
import com.dalvovex.wufang.core.datastore.UserInfoDataSource
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.UrlConfig
import com.dalvovex.wufang.data.remote.dto.UserInfoDto
import com.dalvovex.wufang.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 用户中心 ViewModel：登录态来自 [SessionManager]，资料先读 [UserInfoDataSource] 缓存，
 * 再由 [refresh] 拉取 getCurrentUser 覆盖并写回缓存。
 */
@HiltViewModel
class UserCenterViewModel @Inject constructor(
    private val sessionManager: SessionManager,
    private val userRepository: UserRepository,
    private val userInfoDataSource: UserInfoDataSource,
) : ViewModel() {

    /**
     * Only this class writes _state; the UI receives the read-only view.
     */
    private val _state = MutableStateFlow(UserCenterState())
    val state: StateFlow<UserCenterState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // combine emits after both sources have produced a value, and again on any change from
            // either source.
            combine(sessionManager.isLogin, userInfoDataSource.userInfo) { isLogin, cached -> isLogin to cached }
                .collect { (isLogin, cached) ->
                    _state.update { current ->
                        if (!isLogin) UserCenterState() else current.withCached(cached)
                    }
                }
        }
        viewModelScope.launch {
            sessionManager.isLogin.collect { isLogin -> if (isLogin) refresh() }
        }
    }

    /** 未登录时不请求。 */
    fun refresh() {
        // The login value is checked at call time, so a call made after logout issues no request.
        if (!sessionManager.isLogin.value) return
        // The profile and message requests run in separate coroutines. Either can finish first,
        // and one failing does not stop the other. An error leaves the state unchanged.
        viewModelScope.launch {
            when (val result = userRepository.getCurrentUser()) {
                is ApiResult.Success -> {
                    // Saving to the cache makes the combined flow run withCached again. That pass
                    // only overlays non-null cached fields.
                    userInfoDataSource.saveUserInfo(result.data)
                    _state.update { it.withRemote(result.data) }
                }
                is ApiResult.Error -> Unit
            }
        }
        viewModelScope.launch {
            when (val result = userRepository.checkUnreadMessages()) {
                is ApiResult.Success -> {
                    // The repository turns a missing payload into an empty MessageListResponseDto.
                    val messages = result.data
                    // Any unread item turns the badge on, and an empty list turns it off. For
                    // example, three messages with one unread give true.
                    _state.update { state ->
                        state.copy(hasUnreadMessages = messages.list.orEmpty().any { !it.asExternalModel().isRead })
                    }
                }
                is ApiResult.Error -> Unit
            }
        }
    }

    /**
     * Every field uses an elvis fallback. A null cache, or a null cached field, keeps the current
     * value, so a partial cache never blanks data that is already shown.
     */
    private fun UserCenterState.withCached(cached: UserInfo?): UserCenterState = copy(
        isLogin = true,
        nickname = cached?.nickname ?: nickname,
        avatar = cached?.avatar ?: avatar,
        uid = cached?.userId ?: uid,
        membershipDays = cached?.membership?.daysRemainingText ?: membershipDays,
        planLabel = cached?.membership?.planLabel ?: planLabel,
    )

    /**
     * Unlike withCached, this takes each mapped field from the response, so a null nickname or
     * stats block clears the earlier value. integral prefers the top-level value over
     * points.points, and the wallet value prefers totalValueUsd over totalValue. Each H5 URL falls
     * back to a UrlConfig address when the response has none, so after a successful load the
     * webview rows always have a target.
     */
    private fun UserCenterState.withRemote(user: UserInfoDto): UserCenterState = copy(
        isLogin = true,
        nickname = user.nickname,
        avatar = user.avatar,
        uid = user.uid,
        level = user.points?.currentLevelText,
        integral = user.integral ?: user.points?.points,
        followCount = user.stats?.followCount,
        collectCount = user.stats?.collectCount,
        postCount = user.stats?.subscriptionCount,
        walletCoins = user.wallet?.walletCount,
        walletValue = user.wallet?.totalValueUsd ?: user.wallet?.totalValue,
        walletDisplayText = user.wallet?.displayText,
        reportDisplayText = user.report?.displayText,
        holdingsCount = user.holding?.tokenCount,
        securityLevel = user.security?.statusText,
        membershipDays = user.membership?.daysRemainingText,
        planLabel = user.membership?.planLabel,
        reportUrl = user.report?.url ?: UrlConfig.H5_MY_REPORT,
        membershipUrl = user.membership?.url ?: UrlConfig.H5_MEMBERSHIP,
        pointsUrl = user.points?.url ?: UrlConfig.H5_POINTS,
        questionnaireUrl = user.questionnaire?.url ?: UrlConfig.H5_SURVEY,
    )
}
