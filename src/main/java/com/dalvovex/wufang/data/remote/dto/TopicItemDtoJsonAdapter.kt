/*
 * Converts between JSON objects and TopicItemDto values for Moshi, mapping the snake_case keys in
 * options to the DTO's camelCase properties. fromJson reads keys in any order and dispatches on
 * the index that selectName returns. Each value goes into a local, and that key's bit in mask is
 * cleared. Once the object ends, mask decides between calling the primary constructor directly or
 * calling the default-argument constructor by reflection, which is looked up once and cached in
 * constructorRef. toJson writes every property back under the same keys, using the same per-type
 * adapters.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All delegate adapters are built once from the given Moshi instance and reused for every read and
 * write, so Moshi must be able to build adapters for TopicMetricsDto, TopicTagDto, CoinDto and
 * TopicArticleDto.
 */
class TopicItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TopicItemDto>() {
    /**
     * Each name's position is the index selectName returns, so it must line up with the case
     * numbers in fromJson and with the bit each case clears (index n clears bit 1 shl n).
     * Inserting or reordering a name shifts all of them. Matching is exact, so a key spelled any
     * other way in a payload is treated as unknown and skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
        "summary", "topic_type", "topic_type_name", "category", "category_key", "status",
        "importance", "badge", "heat_rank_labal", "verified", "heat_rank", "metrics", "tags",
        "coins", "latest_articles", "updated_at", "url")

    /**
     * One String adapter is shared by all thirteen String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * These are primitive-type adapters, and a JSON null for verified or heat_rank is rejected in
     * fromJson rather than turned into false or 0.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "verified")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "heatRank")

    /**
     * Its result is stored without a null check, so metrics is the one property that can end up
     * null.
     */
    private val nullableTopicMetricsDtoAdapter: JsonAdapter<TopicMetricsDto?> =
        moshi.adapter(TopicMetricsDto::class.java, emptySet(), "metrics")

    /**
     * Each list type is built with Types.newParameterizedType so its elements are decoded by their
     * own DTO adapter. A JSON null for any of the three lists fails in fromJson.
     */
    private val listOfTopicTagDtoAdapter: JsonAdapter<List<TopicTagDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TopicTagDto::class.java),
        emptySet(), "tags")

    private val listOfCoinDtoAdapter: JsonAdapter<List<CoinDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CoinDto::class.java),
        emptySet(), "coins")

    private val listOfTopicArticleDtoAdapter: JsonAdapter<List<TopicArticleDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TopicArticleDto::class.java),
        emptySet(), "latestArticles")

    @Volatile
    private var constructorRef: Constructor<TopicItemDto>? = null

    /**
     * The capacity 34 is exactly the length of the built text, GeneratedJsonAdapter(TopicItemDto).
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TopicItemDto").append(')')
    }

    /**
     * The reader must be positioned at a JSON object, and the whole object is consumed. A present
     * key whose value is null fails with the JsonDataException that Util.unexpectedNull returns,
     * except for metrics.
     */
    override fun fromJson(reader: JsonReader): TopicItemDto {
        var id: String? = null
        var title: String? = null
        var summary: String? = null
        var topicType: String? = null
        var topicTypeName: String? = null
        var category: String? = null
        var categoryKey: String? = null
        var status: String? = null
        var importance: String? = null
        var badge: String? = null
        var heatRankLabel: String? = null
        // false and 0 are placeholders: if these keys are absent their bits stay set and the
        // default-argument constructor supplies its own value for those parameters instead.
        var verified: Boolean? = false
        var heatRank: Int? = 0
        var metrics: TopicMetricsDto? = null
        var tags: List<TopicTagDto>? = null
        var coins: List<CoinDto>? = null
        var latestArticles: List<TopicArticleDto>? = null
        var updatedAt: String? = null
        var url: String? = null
        // mask starts with every bit set, and each recognised key clears bit n for its options
        // index n, so after the loop the low 19 bits mark which keys never appeared. A repeated
        // key overwrites the earlier value and clears the same bit again.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key's name and value are both consumed so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null id fails at once, and the same pattern repeats in every
                    // case below except metrics.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary",
                        "summary", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    topicType = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("topicType", "topic_type", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    topicTypeName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("topicTypeName", "topic_type_name", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    category = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("category", "category", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    categoryKey = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("categoryKey", "category_key", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    status = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    importance = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("importance", "importance", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    badge = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("badge", "badge", reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    heatRankLabel = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("heatRankLabel", "heat_rank_labal", reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    verified = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("verified", "verified", reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    heatRank = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("heatRank", "heat_rank", reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    // The bit is cleared even when the value is null, so an explicit null counts
                    // as supplied and is passed on rather than replaced by a default.
                    metrics = nullableTopicMetricsDtoAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    tags = listOfTopicTagDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tags", "tags", reader)
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    coins = listOfCoinDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("coins", "coins", reader)
                    mask = mask and 0x8000.inv()
                }
                16 -> {
                    latestArticles = listOfTopicArticleDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("latestArticles", "latest_articles", reader)
                    mask = mask and 0x10000.inv()
                }
                17 -> {
                    updatedAt = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("updatedAt", "updated_at", reader)
                    mask = mask and 0x20000.inv()
                }
                18 -> {
                    url = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0x40000.inv()
                }
            }
        }
        reader.endObject()
        // 0xfff80000 is the starting -1 with exactly its low 19 bits cleared, meaning every key
        // appeared. For example, a payload lacking only badge and url leaves 0x200 and 0x40000
        // set, giving 0xfff80000 or 0x40200, which fails this test and takes the reflective path.
        if (mask == 0xfff80000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TopicItemDto(
                id = id!!,
                title = title!!,
                summary = summary!!,
                topicType = topicType!!,
                topicTypeName = topicTypeName!!,
                category = category!!,
                categoryKey = categoryKey!!,
                status = status!!,
                importance = importance!!,
                badge = badge!!,
                heatRankLabel = heatRankLabel!!,
                verified = verified!!,
                heatRank = heatRank!!,
                metrics = metrics,
                tags = tags!!,
                coins = coins!!,
                latestArticles = latestArticles!!,
                updatedAt = updatedAt!!,
                url = url!!
            )
        } else {
            // The parameter list is the nineteen property types followed by the Int mask and the
            // marker type that Kotlin adds to constructors with default arguments. It must track
            // TopicItemDto's parameters exactly, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<TopicItemDto> = this.constructorRef ?:
                TopicItemDto::class.java.getDeclaredConstructor(String::class.java,String::class.java
                    ,String::class.java,String::class.java,String::class.java,String::class.java,
                    String::class.java,String::class.java,String::class.java,String::class.java,
                    String::class.java,Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,TopicMetricsDto::class.java,List::class.java,
                    List::class.java,List::class.java,String::class.java,String::class.java,
                    Int::class.javaPrimitiveType,Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Concurrent first calls may each perform the lookup; each stores an
                        // equivalent constructor, so whichever write lands last is kept.
                        this.constructorRef = it }
            // Set bits in mask tell the constructor to use the declared default for that argument
            // in place of the passed placeholder, and the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                id,
                title,
                summary,
                topicType,
                topicTypeName,
                category,
                categoryKey,
                status,
                importance,
                badge,
                heatRankLabel,
                verified,
                heatRank,
                metrics,
                tags,
                coins,
                latestArticles,
                updatedAt,
                url,
                mask,
                null
            )
        }
    }

    /**
     * Serialising null is refused, so the adapter must be wrapped with nullSafe() wherever a
     * TopicItemDto may be null.
     */
    override fun toJson(writer: JsonWriter, value_: TopicItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, so reading the output back supplies every
        // key fromJson knows. The exception is a null metrics, which a writer that does not
        // serialise nulls may drop.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)
        writer.name("topic_type")
        stringAdapter.toJson(writer, value_.topicType)
        writer.name("topic_type_name")
        stringAdapter.toJson(writer, value_.topicTypeName)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("category_key")
        stringAdapter.toJson(writer, value_.categoryKey)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("importance")
        stringAdapter.toJson(writer, value_.importance)
        writer.name("badge")
        stringAdapter.toJson(writer, value_.badge)
        writer.name("heat_rank_labal")
        stringAdapter.toJson(writer, value_.heatRankLabel)
        writer.name("verified")
        booleanAdapter.toJson(writer, value_.verified)
        writer.name("heat_rank")
        intAdapter.toJson(writer, value_.heatRank)
        writer.name("metrics")
        nullableTopicMetricsDtoAdapter.toJson(writer, value_.metrics)
        writer.name("tags")
        listOfTopicTagDtoAdapter.toJson(writer, value_.tags)
        writer.name("coins")
        listOfCoinDtoAdapter.toJson(writer, value_.coins)
        writer.name("latest_articles")
        listOfTopicArticleDtoAdapter.toJson(writer, value_.latestArticles)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
