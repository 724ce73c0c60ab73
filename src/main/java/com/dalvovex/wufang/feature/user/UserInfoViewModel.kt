/*
 * Backs the user profile screen: one StateFlow carries the screen state and one SharedFlow carries
 * one-shot text messages. On creation it takes the system config from a cache. It then mirrors the
 * locally stored user into state and starts fetching the current user and the default avatar list.
 * Each action follows the same sequence: set a loading or saving flag, call the repository, then
 * either update state or clear the flag and emit an error. Error text comes from toMessage with a
 * per-action fallback. Most successful writes also call refreshUserInfo, so the server's copy
 * replaces the local edit. An avatar change runs uriToFile, then the upload, then a profile update
 * with the returned URL.
 */
package com.dalvovex.wufang.feature.user

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvovex.wufang.core.datastore.UserInfo
import com.dalvovex.wufang.core.datastore.UserInfoDataSource
import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.remote.dto.UserInfoDto
import com.dalvovex.wufang.data.repository.SysConfigCache
import com.dalvovex.wufang.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class UserInfoViewModel @Inject constructor(
    internal val userRepository: UserRepository,
    private val userInfoDataSource: UserInfoDataSource,
    private val sysConfigCache: SysConfigCache,
    @ApplicationContext private val applicationContext: Context
) : ViewModel() {

    /**
     * Internal rather than private, so other code in the module can read and write it. Every
     * update here re-reads the current value just before calling copy, so fields set in between by
     * other coroutines on viewModelScope are kept.
     */
    internal val _uiState = MutableStateFlow(UserInfoUiState())
    val uiState: StateFlow<UserInfoUiState> = _uiState.asStateFlow()

    /**
     * With replay 0, a collector that subscribes late never sees earlier messages, and messages
     * emitted with no collector are dropped. The one-slot buffer lets the non-suspending tryEmit
     * call in updateUserInfo succeed while a collector is still handling a previous message.
     */
    private val _messageEvent = MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 1)
    val messageEvent: SharedFlow<String> = _messageEvent.asSharedFlow()

    init {
        // Runs synchronously before any coroutine starts, so the first state the UI observes
        // already holds sysConfig.
        _uiState.value = _uiState.value.copy(sysConfig = sysConfigCache.get())
        // This collector lives as long as viewModelScope. Each non-null stored user overwrites
        // userInfo, including values set moments earlier by refreshes or edits. A null emission is
        // ignored, so the last known user stays on screen.
        viewModelScope.launch {
            userInfoDataSource.userInfo.collect { user ->
                if (user != null) {
                    _uiState.value = _uiState.value.copy(userInfo = user.toDto())
                }
            }
        }
        // Both requests run as separate coroutines alongside the collector above. Their results
        // can arrive in any order relative to the cached user.
        refreshUserInfo()
        refreshAvatarList()
    }

    /**
     * 刷新用户信息
     */
    fun refreshUserInfo() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingUserInfo = true)
            when (val result = userRepository.getCurrentUser()) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(
                        isLoadingUserInfo = false,
                        userInfo = result.data
                    )
                }

                is ApiResult.Error -> {
                    _uiState.value = _uiState.value.copy(isLoadingUserInfo = false)
                    // 仅在没有用户信息时提示错误
                    if (_uiState.value.userInfo == null) {
                        _messageEvent.emit(result.error.toMessage("获取用户信息失败"))
                    }
                }
            }
        }
    }

    /**
     * 刷新默认头像列表
     */
    fun refreshAvatarList() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingAvatarList = true)
            when (val result = userRepository.getAvatarList()) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(
                        isLoadingAvatarList = false,
                        avatarList = result.data
                    )
                }

                is ApiResult.Error -> {
                    _uiState.value = _uiState.value.copy(isLoadingAvatarList = false)
                    // 头像列表为空时弹 Toast，已有数据则不打扰
                    if (_uiState.value.avatarList.isEmpty()) {
                        _messageEvent.emit(result.error.toMessage("获取头像列表失败"))
                    }
                }
            }
        }
    }

    /**
     * 弹框预览：仅将选中的头像 URI 存入状态，用于预览，不上传不更新用户信息
     */
    fun setPendingAvatarUri(uri: String) {
        // Synchronous and never saved anywhere: only the preview field changes, and uploadAvatar
        // takes its own Uri argument.
        _uiState.value = _uiState.value.copy(pendingAvatarUri = uri)
    }

    /**
     * 点击「保存」时调用：上传图片，成功后更新头像 URL
     */
    fun uploadAvatar(uri: Uri) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            // Suspends while the image is decoded and written on the IO dispatcher. A null result
            // covers every failure inside uriToFile, including a thrown exception.
            val file = uriToFile(uri)
            if (file == null) {
                _messageEvent.emit("无法读取图片文件")
                _uiState.value = _uiState.value.copy(isSaving = false)
                return@launch
            }
            val result = userRepository.uploadAvatar(file)
            // The temp file is removed before the result is inspected, so it is deleted on both
            // success and error. The boolean from delete is ignored.
            file.delete()
            when (result) {
                is ApiResult.Error -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit(result.error.toMessage("头像上传失败"))
                }
                is ApiResult.Success -> {
                    val avatarUrl = result.data
                    // 同步头像 URL 到用户资料
                    val syncResult = userRepository.updateUserInfo(UserInfoField.Avatar.apiField, avatarUrl)
                    if (syncResult is ApiResult.Error) {
                        _uiState.value = _uiState.value.copy(isSaving = false)
                        _messageEvent.emit(syncResult.error.toMessage("更新用户信息失败"))
                        return@launch
                    }
                    // When no user is loaded yet, userInfo stays null. Unlike updateUserInfo, this
                    // method does not trigger a refresh afterwards.
                    val newUserInfo = _uiState.value.userInfo?.copy(avatar = avatarUrl)
                    _uiState.value = _uiState.value.copy(
                        isSaving = false,
                        userInfo = newUserInfo ?: _uiState.value.userInfo
                    )
                    _messageEvent.emit("头像已更新")
                }
            }
        }
    }

    /** 将 content URI 转为本地文件：先采样压缩再居中裁剪(进一步降低内存) */
    private suspend fun uriToFile(uri: Uri): File? = withContext(Dispatchers.IO) {
        try {
            val inputStream = applicationContext.contentResolver.openInputStream(uri)
                ?: return@withContext null
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels. The
            // stream is then consumed, so the second decode opens a fresh one.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeStream(inputStream, null, options)
            inputStream.close()
            val width = options.outWidth
            val height = options.outHeight
            if (width <= 0 || height <= 0) return@withContext null
            val maxDim = 400
            // Example: a 3000x2000 image gives sample sizes 1, 2, 4, then 8. At 8 the image is
            // 375x250, so both sides are within 400.
            val sampleSize = calculateSampleSize(width, height, maxDim)
            val decodeOpts = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            val bitmap = applicationContext.contentResolver.openInputStream(uri)?.use { stream ->
                BitmapFactory.decodeStream(stream, null, decodeOpts)
            } ?: return@withContext null

            val size = AVATAR_CROP_SIZE
            // Crops without scaling. For the 375x250 example, cropSize is 200, x is 87 and y is
            // 25. A 150x100 image gives cropSize 100, x 25 and y 0, so the result is a square of
            // at most 200 pixels.
            val cropSize = minOf(size, bitmap.width, bitmap.height)
            val x = (bitmap.width - cropSize) / 2
            val y = (bitmap.height - cropSize) / 2
            val cropped = Bitmap.createBitmap(bitmap, x, y, cropSize, cropSize)
            // createBitmap can return the source itself when the crop covers the whole bitmap.
            // Recycling only a distinct source avoids freeing the bitmap that is about to be
            // compressed.
            if (cropped != bitmap) bitmap.recycle()
            val bos = ByteArrayOutputStream()
            cropped.compress(Bitmap.CompressFormat.JPEG, 80, bos)
            cropped.recycle()
            val cacheDir = File(applicationContext.cacheDir, "avatar_images").apply { mkdirs() }
            // The name comes from the millisecond clock, so two calls in the same millisecond
            // would write the same file.
            val tempFile = File(cacheDir, "upload_${System.currentTimeMillis()}.jpg")
            FileOutputStream(tempFile).use { it.write(bos.toByteArray()) }
            tempFile
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 更新用户资料
     */
    fun updateUserInfo(field: UserInfoField, value: String) {
        // Validation runs synchronously before any coroutine starts. Blank input only emits a
        // message and never touches isSaving; tryEmit is used because this code is not suspending.
        val trimmed = value.trim()
        if (trimmed.isBlank()) {
            _messageEvent.tryEmit("内容不能为空")
            return
        }

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            // The server receives gender as a code. Any text other than the male or female label
            // is sent as "3".
            val valueToSend = if (field == UserInfoField.Gender) {
                displayTextToSex(trimmed)
            } else {
                trimmed
            }
            when (val result = userRepository.updateUserInfo(field.apiField, valueToSend)) {
                is ApiResult.Error -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit(result.error.toMessage("更新用户信息失败"))
                }
                is ApiResult.Success -> {
                    // copyField receives the trimmed display text, not valueToSend. For Gender it
                    // converts the text again, so local state holds the same code that was sent.
                    val updatedUser = _uiState.value.userInfo?.copyField(field, trimmed)
                    if (updatedUser != null) {
                        _uiState.value = _uiState.value.copy(
                            isSaving = false,
                            userInfo = updatedUser
                        )
                    } else {
                        _uiState.value = _uiState.value.copy(isSaving = false)
                    }
                    _messageEvent.emit(field.successMessage)
                    // Launches a separate fetch, so the local copy made above is later replaced by
                    // the server's version.
                    refreshUserInfo()
                }
            }
        }
    }

    /**
     * Google 绑定
     */
    fun bindGoogle(idToken: String) {
        // The three bind methods take only a token or code and report through messages and a
        // refresh. The unbind and Telegram-check methods below also call an onSuccess callback.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            when (val result = userRepository.bindGoogle(idToken)) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit("Google 已绑定")
                    refreshUserInfo()
                }
                is ApiResult.Error -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit(result.error.toMessage("Google 绑定失败"))
                }
            }
        }
    }

    /**
     * Apple ID 绑定
     */
    fun bindApple(idToken: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            when (val result = userRepository.bindApple(idToken)) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit("Apple ID 已绑定")
                    refreshUserInfo()
                }
                is ApiResult.Error -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit(result.error.toMessage("Apple ID 绑定失败"))
                }
            }
        }
    }

    /**
     * Twitter 绑定（传入 OAuth 授权码 code）
     */
    fun bindTwitter(code: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            when (val result = userRepository.bindTwitter(code)) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit("Twitter 已绑定")
                    refreshUserInfo()
                }
                is ApiResult.Error -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit(result.error.toMessage("Twitter 绑定失败"))
                }
            }
        }
    }

    /**
     * Twitter 绑定准备：获取 OAuth 授权链接，成功后通过 [onSuccess] 回调拿到 URL。
     */
    fun getTwitterBindPrepare(onSuccess: (String) -> Unit) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            when (val result = userRepository.getTwitterBindPrepare()) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    // The first non-null field wins even if it is blank. For example, authorizeUrl
                    // set to an empty string hides a filled url field and leads to the no-link
                    // message.
                    val url = result.data.authorizeUrl ?: result.data.url ?: result.data.link ?: result.data.authUrl
                    if (!url.isNullOrBlank()) {
                        // Called on viewModelScope's main dispatcher, after isSaving has already
                        // been cleared.
                        onSuccess(url)
                    } else {
                        _messageEvent.emit("未获取到有效的授权链接")
                    }
                }
                is ApiResult.Error -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit(result.error.toMessage("获取 Twitter 授权链接失败"))
                }
            }
        }
    }

    /**
     * Telegram 绑定会话：获取 Bot 链接，成功后通过 [onSuccess] 回调拿到 URL。
     */
    fun getTelegramBindSession(onSuccess: (String) -> Unit) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            when (val result = userRepository.getTelegramBindSession()) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    // Same first-non-null selection as the Twitter link, over the Telegram
                    // session's four fields.
                    val url = result.data.openUrl ?: result.data.url ?: result.data.link ?: result.data.botUrl
                    if (!url.isNullOrBlank()) {
                        onSuccess(url)
                    } else {
                        _messageEvent.emit("未获取到有效的 Bot 链接")
                    }
                }
                is ApiResult.Error -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit(result.error.toMessage("获取 Telegram 授权会话失败"))
                }
            }
        }
    }

    /**
     * 查询 Telegram 绑定结果：
     * 成功则刷新用户信息并通过 [onSuccess] 回调，失败则提示。
     */
    fun checkTelegramBindStatus(onSuccess: () -> Unit) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            // Any Error is reported the same way. The "not finished yet" fallback appears only
            // when the error carries no message of its own.
            when (val result = userRepository.checkTelegramBindStatus()) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit("Telegram 已绑定")
                    refreshUserInfo()
                    // refreshUserInfo only launches a fetch, so onSuccess runs before the
                    // refreshed user arrives.
                    onSuccess()
                }
                is ApiResult.Error -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit(result.error.toMessage("Telegram 绑定尚未完成"))
                }
            }
        }
    }

    /** Google 解绑 */
    fun unbindGoogle(onSuccess: () -> Unit) {
        // The four unbind methods differ only in the repository call and texts. onSuccess runs
        // only on success, right after a refresh is launched.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            when (val result = userRepository.unbindGoogle()) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit("Google 已解绑")
                    refreshUserInfo()
                    onSuccess()
                }
                is ApiResult.Error -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit(result.error.toMessage("Google 解绑失败"))
                }
            }
        }
    }

    /** Apple ID 解绑 */
    fun unbindApple(onSuccess: () -> Unit) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            when (val result = userRepository.unbindApple()) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit("Apple ID 已解绑")
                    refreshUserInfo()
                    onSuccess()
                }
                is ApiResult.Error -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit(result.error.toMessage("Apple ID 解绑失败"))
                }
            }
        }
    }

    /** Twitter 解绑 */
    fun unbindTwitter(onSuccess: () -> Unit) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            when (val result = userRepository.unbindTwitter()) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit("Twitter 已解绑")
                    refreshUserInfo()
                    onSuccess()
                }
                is ApiResult.Error -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit(result.error.toMessage("Twitter 解绑失败"))
                }
            }
        }
    }

    /** Telegram 解绑 */
    fun unbindTelegram(onSuccess: () -> Unit) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            when (val result = userRepository.unbindTelegram()) {
                is ApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit("Telegram 已解绑")
                    refreshUserInfo()
                    onSuccess()
                }
                is ApiResult.Error -> {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    _messageEvent.emit(result.error.toMessage("Telegram 解绑失败"))
                }
            }
        }
    }

    /**
     * An expression when without else must be exhaustive, so adding a UserInfoField entry forces a
     * new branch here.
     */
    private fun UserInfoDto.copyField(field: UserInfoField, value: String): UserInfoDto = when (field) {
        UserInfoField.Nickname -> copy(nickname = value)
        UserInfoField.Name -> copy(name = value)
        UserInfoField.Handle -> copy(handle = value)
        UserInfoField.Introduction -> copy(introduction = value)
        UserInfoField.Birthday -> copy(birthday = value)
        // value is display text here, as passed from updateUserInfo, so it goes through the same
        // conversion that was used for the request.
        UserInfoField.Gender -> copy(sex = displayTextToSex(value))
        UserInfoField.Website -> copy(website = value)
        UserInfoField.Mobile -> copy(mobile = value)
        UserInfoField.Avatar -> copy(avatar = value)
    }

    /**
     * Holds the crop size, the two-way gender mapping and the sample-size calculation used by
     * uriToFile.
     */
    companion object {
        /** 头像裁剪尺寸（像素） */
        private const val AVATAR_CROP_SIZE = 200

        /** 界面展示用：接口 sex 1/2/3 -> 男/女/保密 */
        fun sexToDisplayText(sex: String?): String = when (sex) {
            "1" -> "男"
            "2" -> "女"
            "3" -> "保密"
            else -> ""
        }

        /** 提交时：界面显示 男/女/保密 -> 接口 sex 1/2/3 */
        private fun displayTextToSex(text: String?): String = when (text) {
            "男" -> "1"
            "女" -> "2"
            else -> "3" // 保密
        }

        /**
         * 根据图片宽高计算 inSampleSize，使生成的图片宽高均不超过 maxDimension，减轻内存压力。
         */
        fun calculateSampleSize(width: Int, height: Int, maxDimension: Int): Int {
            // The sample size doubles until both scaled sides are within maxDimension. Exactly 400
            // gives 1, while 401 gives 2 (200 wide). Non-positive sizes return 1 at once;
            // uriToFile has already rejected them.
            var inSampleSize = 1
            while (width / inSampleSize > maxDimension || height / inSampleSize > maxDimension) {
                inSampleSize *= 2
            }
            return inSampleSize
        }
    }

    /**
     * Maps the stored user to the DTO that the state uses, with userId becoming uid.
     */
    internal fun UserInfo.toDto() = UserInfoDto(
        uid = userId,
        nickname = nickname,
        name = name,
        handle = handle,
        avatar = avatar,
        email = email,
        introduction = introduction,
        birthday = birthday,
        sex = sex,
        website = website,
        mobile = mobile
    )

    /**
     * NoConnection, Timeout and Serialization always use fixed texts and ignore both the server
     * message and the fallback. Unauthorized has its own default text. The remaining kinds prefer
     * the server message and otherwise use the caller's fallback.
     */
    private fun NetworkError.toMessage(fallback: String): String = when (this) {
        is NetworkError.Business -> message ?: fallback
        is NetworkError.Http -> message ?: fallback
        is NetworkError.NoConnection -> "网络连接失败"
        is NetworkError.Timeout -> "请求超时"
        is NetworkError.Unauthorized -> message ?: "登录状态已失效，请重新登录"
        is NetworkError.Serialization -> "数据解析失败"
        is NetworkError.Unknown -> message ?: fallback
    }
}
