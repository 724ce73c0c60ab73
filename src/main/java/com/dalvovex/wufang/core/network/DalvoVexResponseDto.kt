package com.dalvovex.wufang.core.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * status and msg implement ApiStatusResponse so NetworkExecutor can detect a 401 in the body.
 */
@JsonClass(generateAdapter = true)
data class DalvoVexResponseDto<T>(
    @param:Json(name = "status") @property:Json(name = "status") override val status: Int,
    @param:Json(name = "msg") @property:Json(name = "msg") override val msg: String,
    @param:Json(name = "data") @property:Json(name = "data") val data: T,
) : ApiStatusResponse
