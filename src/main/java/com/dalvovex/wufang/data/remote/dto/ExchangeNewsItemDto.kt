/*
 * Holds one exchange news entry decoded from JSON by Moshi, with snake_case keys such as
 * publish_time mapped onto camelCase properties, and nested lists of AI tags, tags and coins
 * decoded into their own DTOs.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults apply only when a key is absent; an explicit JSON null on a non-null field makes the
 * generated adapter throw. id and isHot accept any JSON value, so a number arrives as Double.
 */
@JsonClass(generateAdapter = true)
data class ExchangeNewsItemDto(
    val id: Any? = null,
    val image: String = "",
    @Json(name = "exchange_id") val exchangeId: String = "",
    @Json(name = "exchange_name") val exchangeName: String = "",
    val name: String = "",
    val logo: String = "",
    val channel: String = "",
    @Json(name = "type_name") val typeName: String = "",
    @Json(name = "tag_text") val tagText: String = "",
    val title: String = "",
    val digest: String = "",
    @Json(name = "source_text") val sourceText: String = "",
    @Json(name = "publish_time") val publishTime: String = "",
    @Json(name = "publish_time_desc") val publishTimeDesc: String = "",
    @Json(name = "is_hot") val isHot: Any? = null,
    val safety: Int = 0,
    @Json(name = "ai_tags") val aiTags: List<NewsAiTagDto> = emptyList(),
    val tags: List<ExchangeNewsTagDto> = emptyList(),
    val coins: List<NewsCoinDto> = emptyList(),
    val url: String = "",
    @Json(name = "source_url") val sourceUrl: String = "",
)
