package com.dalvovex.wufang.data.repository

import com.dalvovex.wufang.core.network.ApiResult
import com.dalvovex.wufang.core.network.NetworkError
import com.dalvovex.wufang.data.remote.UserRemoteDataSource
import com.dalvovex.wufang.data.remote.dto.CommentUploadDto
import com.dalvovex.wufang.data.remote.dto.UserFollowItem
import com.dalvovex.wufang.data.remote.dto.UserLoginDeviceListDto
import com.dalvovex.wufang.data.remote.dto.UserTab
import com.dalvovex.wufang.data.remote.dto.UserTabs
import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import com.dalvovex.wufang.domain.repository.UserRepository
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Every call passes transport failures (ApiResult.Error) through unchanged, and treats a transport
 * success as success only when the response body's status is 200.
 */
class DefaultUserRepository(
    private val remoteDataSource: UserRemoteDataSource,
) : UserRepository {

    override suspend fun updateUserInfo(field: String, value: String): ApiResult<Unit> =
        when (val result = remoteDataSource.updateUserInfo(field, value)) {
            is ApiResult.Success -> {
                val dto = result.data
                // A non-200 status in a successful transport response still goes to businessError,
                // with the Chinese text as its message.
                if (dto.status == 200) ApiResult.Success(Unit) else businessError(dto, "更新用户信息失败")
            }
            is ApiResult.Error -> result
        }

    override suspend fun getAvatarList(): ApiResult<List<String>> =
        when (val result = remoteDataSource.getAvatarList()) {
            is ApiResult.Success -> unwrapListResponse(result.data, "获取头像列表失败")
            is ApiResult.Error -> result
        }

    override suspend fun uploadAvatar(file: File): ApiResult<String> {
        // The whole file is read into memory and sent as a JPEG form part.
        val requestFile = file.readBytes().toRequestBody("image/jpeg".toMediaTypeOrNull())
        // The part takes the local file name, while the body is always labelled image/jpeg
        // whatever the file really holds.
        val filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)
        return when (val result = remoteDataSource.uploadAvatar(filePart)) {
            is ApiResult.Success -> {
                val dto: DalvoVexResponseDto<CommentUploadDto> = result.data
                if (dto.status == 200) {
                    val url = dto.data?.url
                    // A status of 200 is still an error if the URL is null or blank, so callers
                    // never receive an empty avatar URL.
                    if (!url.isNullOrBlank()) ApiResult.Success(url)
                    else ApiResult.Error(NetworkError.Unknown("上传头像返回的URL为空"))
                } else businessError(dto, "上传头像失败")
            }
            is ApiResult.Error -> result
        }
    }

    override suspend fun getLoginDevices(): ApiResult<UserLoginDeviceListDto> =
        when (val result = remoteDataSource.getLoginDevices()) {
            is ApiResult.Success -> {
                val dto: DalvoVexResponseDto<UserLoginDeviceListDto> = result.data
                // A missing device payload becomes an empty UserLoginDeviceListDto instead of an
                // error, so a 200 response always yields a value.
                if (dto.status == 200) ApiResult.Success(dto.data ?: UserLoginDeviceListDto())
                else businessError(dto, "获取登录设备失败")
            }
            is ApiResult.Error -> result
        }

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

    override suspend fun getFollowList(type: String): ApiResult<List<UserFollowItem>> =
        when (val result = remoteDataSource.getFollowList(type)) {
            is ApiResult.Success -> unwrapListResponse(result.data, "获取关注列表失败")
            is ApiResult.Error -> result
        }

    override suspend fun getFollowTabs(): ApiResult<List<UserTab>> =
        when (val result = remoteDataSource.getFollowTabs()) {
            is ApiResult.Success -> {
                val dto: DalvoVexResponseDto<UserTabs> = result.data
                // A null payload or null tabs gives an empty list, so callers can't tell "no tabs"
                // from "no data".
                if (dto.status == 200) ApiResult.Success(dto.data?.tabs ?: emptyList())
                else businessError(dto, "获取关注分类失败")
            }
            is ApiResult.Error -> result
        }

    override suspend fun followSub(id: String, status: Int, type: String): ApiResult<Unit> =
        when (val result = remoteDataSource.followSub(id, status, type)) {
            is ApiResult.Success -> {
                val dto = result.data
                if (dto.status == 200) ApiResult.Success(Unit) else businessError(dto, "操作失败")
            }
            is ApiResult.Error -> result
        }

}
