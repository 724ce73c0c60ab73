/*
 * Turns an already-detected session expiry into local cleanup plus one error toast. It clears the
 * token, the stored user info and the saved behavior IDs, in that order. Each step sits in its own
 * runCatching, so one failure neither stops the later steps nor blocks the toast. Those failures
 * are dropped silently.
 */
package com.dalvovex.wufang.core.auth

import com.dalvovex.wufang.core.datastore.UserInfoDataSource
import com.dalvovex.wufang.core.designsystem.toast.DalvoVexToast
import com.dalvovex.wufang.data.local.UserBehaviorIdDao
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 收口登录过期后的会话清理与提示。
 *
 * 该协调器本身不处理网络错误，只负责把已经识别出的“登录失效”转换成统一的 App 级副作用。
 */
@Singleton
class SessionExpiredHandler @Inject constructor(
    private val sessionManager: SessionManager,
    private val userInfoDataSource: UserInfoDataSource,
    private val userBehaviorIdDao: UserBehaviorIdDao,
) {
    /** 清理会话数据后统一提示过期；各清理步骤失败互不影响。 */
    suspend fun handle(message: String?) {
        runCatching { sessionManager.clearToken() }
        runCatching { userInfoDataSource.clearUserInfo() }
        runCatching { userBehaviorIdDao.clearAll() }
        DalvoVexToast.error(
            message = message.normalizedSessionExpiredMessage(),
            key = ToastKey,
        )
    }

    /**
     * Null, "" and "   " all become DefaultMessage, while " expired " becomes "expired".
     */
    private fun String?.normalizedSessionExpiredMessage(): String =
        this?.trim().orEmpty().ifBlank { DefaultMessage }

    private companion object {
        const val ToastKey = "session-expired"

        const val DefaultMessage = "登录状态已失效，请重新登录"
    }
}
