/*
 * Declares two suspending Retrofit calls that fetch and save PushSettingsDto, both wrapped in
 * DalvoVexResponseDto.
 */
package com.dalvovex.wufang.core.push.data

import com.dalvovex.wufang.data.remote.dto.DalvoVexResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 推送设置 API Service
 */
interface PushApiService {

    @GET("v2/user/get-push")
    suspend fun getPushConfig(): DalvoVexResponseDto<PushSettingsDto>

    /**
     * The reply's data is left untyped as Any?.
     */
    @POST("v2/user/save-push")
    suspend fun savePushConfig(@Body request: PushSettingsDto): DalvoVexResponseDto<Any?>
}
