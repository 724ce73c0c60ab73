package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * DTO de un link externo. Todos los campos tienen valor por defecto.
 */
@JsonClass(generateAdapter = true)
data class ChainExternalLinkDto(
    val key: String = "",
    val label: String = "",
    val icon: String = "",
    val display: String = "",
    val url: String = "",
)
