package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DTO de resumen de un ecosistema. Todos los campos tienen valor por defecto.
 */
@JsonClass(generateAdapter = true)
data class ChainEcosystemSummaryDto(
    val name: String = "",
    @Json(name = "short_name") val shortName: String? = null,
    val count: Int = 0,
    val logo: String = "",
    val project_id: String = "",
    val url: String = "",
)
