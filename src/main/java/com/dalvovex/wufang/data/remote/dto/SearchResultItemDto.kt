/*
 * Holds one search result of any kind as a single flat model that Moshi decodes through its
 * generated adapter. A consumer reads only the fields that apply to a given result. A key missing
 * from the JSON takes the default given here, such as an empty string, zero, false or an empty
 * list. An explicit JSON null is accepted only by rawId and badges, the two nullable properties.
 * Snake_case keys are mapped either by @Json annotations or by property names that already match
 * the key, such as price_change_24h. The id is never read from JSON directly; it is derived from
 * rawId.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Unified search result DTO covering the fields of all result types.
 *
 * All fields have defaults so missing keys in a response fall back to
 * empty values.
 */
@JsonClass(generateAdapter = true)
data class SearchResultItemDto(
    @Json(name = "id") val rawId: Any? = null,
    val type: String = "",
    val title: String = "",
    val digest: String = "",
    val image: String = "",
    val source: String = "",
    @Json(name = "published_at") val publishedAt: String = "",
    @Json(name = "published_date") val publishedDate: String = "",
    @Json(name = "published_time") val publishedTime: String = "",
    val tags: List<String> = emptyList(),
    val views: Int = 0,
    val level: String = "",
    val slug: String = "",
    val subtitle: String = "",
    val org: String = "",
    val pages: Int = 0,
    val rating: String = "",
    val cover: String = "",
    val description: String = "",
    val theme: String = "",
    @Json(name = "read_minutes") val readMinutes: Int = 0,
    @Json(name = "view_count") val viewCount: Int = 0,
    val name: String = "",
    val logo: String = "",
    @Json(name = "token_symbol") val tokenSymbol: String = "",
    @Json(name = "rootdata_url") val rootdataUrl: String = "",
    val category: String = "",
    @Json(name = "link_url") val linkUrl: String = "",
    val handle: String = "",
    val avatar: String = "",
    val focus: String = "",
    val verified: Boolean = false,
    val platform: String = "",
    val volume: String = "",
    @Json(name = "open_interest") val openInterest: String = "",
    val deadline: String = "",
    @Json(name = "is_hot") val isHot: Boolean = false,
    val address: String = "",
    val chain: String = "",
    val label: String = "",
    val balance: String = "",
    val grade: String = "",
    val tvl: String = "",
    val symbol: String = "",
    val price: String = "",
    @Json(name = "change_24h") val change24h: String = "",
    val direction: String = "",
    @Json(name = "market_cap") val marketCap: String = "",
    @Json(name = "updated_at") val updatedAt: String = "",
    @Json(name = "avg_change") val avgChange: String = "",
    @Json(name = "coins_count") val coinsCount: Int = 0,
    @Json(name = "rise_count") val riseCount: Int = 0,
    @Json(name = "fall_count") val fallCount: Int = 0,
    val summary: String = "",
    val country: String = "",
    @Json(name = "volume_btc_24h") val volumeBtc24h: Double = 0.0,
    @Json(name = "trust_score") val trustScore: Int = 0,
    val coins: Int = 0,
    val pairs: Int = 0,
    val url: String = "",
    val badge: String = "",
    val supported: Int = 0,
    val tag: String = "",
    val year: String = "",
    val date: String = "",
    val reward: String = "",
    val organizer: String = "",
    @Json(name = "start_datetime") val startDatetime: String = "",
    @Json(name = "end_datetime") val endDatetime: String = "",
    @Json(name = "is_online") val isOnline: Boolean = false,
    @Json(name = "jump_url") val jumpUrl: String = "",
    @Json(name = "topic_type") val topicType: String = "",
    @Json(name = "article_count") val articleCount: Int = 0,
    @Json(name = "event_count") val eventCount: Int = 0,
    val heat: Double = 0.0,
    val importance: String = "",
    val badges: List<String>? = emptyList(),
    val price_change_24h: String = "",
    val fdv: String = "",
    val volume_24h: String = "",
    val ai_rating: String = "",
    val ai_score: Double = 0.0,
    val profile_url: String = "",
    val is_followed: Boolean = false,
    val has_price_alert: Boolean = false,
    val author_id: String = "",
    val author_name: String = "",
    val author_handle: String = "",
    val author_followers_count: String = "",
    val content: String = "",
    val posted_at: String = "",
    val likes: Int = 0,
    val replies: Int = 0,
    val reposts: Int = 0,
) {
    // Derived on every access from rawId by the asSearchIdString extension, so callers get a
    // String whether the JSON id arrived as text or as a number. With an Any target, Moshi reads a
    // JSON number as a Double, so an id of 42 reaches the extension as 42.0. Because it has no
    // backing field and sits outside the primary constructor, id takes no part in equals,
    // hashCode, copy or toString.
    val id: String
        get() = rawId.asSearchIdString()
}
