package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass
import com.dalvovex.wufang.core.network.ApiStatusResponse

// ============================================================================
// DalvoVex 列表响应 — data 为 `CountDataDto<T>`
// ============================================================================

@JsonClass(generateAdapter = true)
data class DalvoVexResponseListDto<T>(

    override val status: Int = 0,
    override val msg: String = "",
    val data: CountDataDto<T>? = null,
) : ApiStatusResponse
