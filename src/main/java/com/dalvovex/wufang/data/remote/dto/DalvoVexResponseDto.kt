package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass
import com.dalvovex.wufang.core.network.ApiStatusResponse

// ============================================================================
// DalvoVex 通用响应 — `{"status":...,"msg":"...","data":...}`
// ============================================================================

@JsonClass(generateAdapter = true)
data class DalvoVexResponseDto<T>(

    override val status: Int = 0,
    override val msg: String = "",
    val data: T? = null,
) : ApiStatusResponse
