/*
 * Converts between JSON news-headline objects and NewsHeadlineDto through Moshi, mapping 29
 * snake_case keys onto the DTO's properties. fromJson matches each key against a fixed options
 * table and hands its value to a shared per-type adapter. It also records which keys arrived in a
 * bitmask. When every key is present it calls the constructor directly. Otherwise it looks up,
 * caches and invokes Kotlin's synthetic default-argument constructor with that mask, so absent
 * properties take their declared defaults. toJson writes all 29 keys back in the same order.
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
 * Moshi 生成的 NewsHeadlineDto 适配器
 * views 用 Any?：可接收任意类型，也可为 null
 */
class NewsHeadlineDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NewsHeadlineDto>() {

    /**
     * A name's position in this table is three things at once: the index selectName returns, the
     * number of the when branch that handles it, and the bit it clears in set1. Adding or
     * reordering a key therefore means renumbering the branches, the bit constants and the
     * constructor argument order together. For example, "views" sits at index 9, is handled by
     * branch 9 and clears bit 0x200.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "item_type",
        "id",
        "title",
        "digest",
        "description",
        "image",
        "cover",
        "publish_time",
        "publish_time_desc",
        "views",
        "comments",
        "coins",
        "topics",
        "ai_tags",
        "ai_questions",
        "ai_question_answers",
        "is_headline",
        "is_hot",
        "url",
        "source_url",
        "link_url",
        "badge",
        "tracking_days",
        "tracking_text",
        "related_news",
        "article_count",
        "author",
        "read_time",
        "subscribers",
    )

    /**
     * One adapter serves every String property, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "itemType")
    /**
     * Typed as Any so that views accepts whatever JSON value arrives. With Moshi's object
     * handling, a number becomes a Double, an object a Map and an array a List, so "views": 1200
     * is stored as 1200.0.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "views")
    /**
     * Bound to the primitive int type and shared by all six Int properties. Every branch still
     * checks its result for null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "comments")
    private val listOfNewsCoinDtoAdapter: JsonAdapter<List<NewsCoinDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NewsCoinDto::class.java),
            emptySet(),
            "coins",
        )
    private val listOfNewsTopicsDtoAdapter: JsonAdapter<List<NewsTopicsDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NewsTopicsDto::class.java),
            emptySet(),
            "topics",
        )
    private val listOfNewsAiTagDtoAdapter: JsonAdapter<List<NewsAiTagDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NewsAiTagDto::class.java),
            emptySet(),
            "aiTags",
        )
    /**
     * Reused for both ai_questions and ai_question_answers, since both are lists of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "aiQuestions",
        )
    private val listOfRelatedNewsDtoAdapter: JsonAdapter<List<RelatedNewsDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RelatedNewsDto::class.java),
            emptySet(),
            "relatedNews",
        )

    override fun toString(): String = "GeneratedJsonAdapter(NewsHeadlineDto)"

    /**
     * Reads one JSON object. Unknown keys are skipped. A key that is present must carry a non-null
     * value, except views. A missing key falls back to the constructor default. A repeated key
     * simply overwrites the earlier value, and its bit is already clear.
     */
    override fun fromJson(reader: JsonReader): NewsHeadlineDto {
        var itemType: String? = null
        var id: String? = null
        var title: String? = null
        var digest: String? = null
        var description: String? = null
        var image: String? = null
        var cover: String? = null
        var publishTime: String? = null
        var publishTimeDesc: String? = null
        var views: Any? = null
        // Int locals start at 0 rather than null because the reflective call below passes them to
        // primitive int parameters, where null cannot be unboxed. The 0 is discarded whenever the
        // mask marks that property as absent.
        var comments: Int? = 0
        var coins: List<NewsCoinDto>? = null
        var topics: List<NewsTopicsDto>? = null
        var aiTags: List<NewsAiTagDto>? = null
        var aiQuestions: List<String>? = null
        var aiQuestionAnswers: List<String>? = null
        var isHeadline: Int? = 0
        var isHot: Int? = 0
        var url: String? = null
        var sourceUrl: String? = null
        var linkUrl: String? = null
        var badge: String? = null
        var trackingDays: Int? = 0
        var trackingText: String? = null
        var relatedNews: List<RelatedNewsDto>? = null
        var articleCount: Int? = 0
        var author: String? = null
        var readTime: String? = null
        var subscribers: Int? = 0
        // Bitmask of properties not yet read. It starts with all 32 bits set, and reading the key
        // at index i clears bit i (1 shl i). Bits 29 to 31 are never cleared, because only 29 keys
        // exist.
        var set1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next name with the prepared options and returns its index,
            // or -1 when the name is not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and the value must be consumed so the
                    // reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The null check runs before the bit is cleared, so a cleared bit guarantees a
                    // non-null local. The all-present path's !! operators rely on this.
                    itemType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("itemType", "item_type", reader)
                    set1 = set1 and 1.inv()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    set1 = set1 and 2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    set1 = set1 and 4.inv()
                }
                3 -> {
                    digest = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("digest", "digest", reader)
                    set1 = set1 and 8.inv()
                }
                4 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                    set1 = set1 and 0x10.inv()
                }
                5 -> {
                    image = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("image", "image", reader)
                    set1 = set1 and 0x20.inv()
                }
                6 -> {
                    cover = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cover", "cover", reader)
                    set1 = set1 and 0x40.inv()
                }
                7 -> {
                    publishTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("publishTime", "publish_time", reader)
                    set1 = set1 and 0x80.inv()
                }
                8 -> {
                    publishTimeDesc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("publishTimeDesc", "publish_time_desc", reader)
                    set1 = set1 and 0x100.inv()
                }
                9 -> {
                    // This is the only branch without a null check. An explicit JSON null still
                    // clears bit 0x200, so views ends up null rather than taking its default.
                    views = nullableAnyAdapter.fromJson(reader)
                    // views 允许为 null，不抛异常
                    set1 = set1 and 0x200.inv()
                }
                10 -> {
                    comments = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("comments", "comments", reader)
                    set1 = set1 and 0x400.inv()
                }
                11 -> {
                    coins = listOfNewsCoinDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("coins", "coins", reader)
                    set1 = set1 and 0x800.inv()
                }
                12 -> {
                    topics = listOfNewsTopicsDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("topics", "topics", reader)
                    set1 = set1 and 0x1000.inv()
                }
                13 -> {
                    aiTags = listOfNewsAiTagDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("aiTags", "ai_tags", reader)
                    set1 = set1 and 0x2000.inv()
                }
                14 -> {
                    aiQuestions = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("aiQuestions", "ai_questions", reader)
                    set1 = set1 and 0x4000.inv()
                }
                15 -> {
                    aiQuestionAnswers = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "aiQuestionAnswers",
                            "ai_question_answers",
                            reader,
                        )
                    // Bit 15 (0x8000) follows the pattern 1 shl index. Branch 16 clears 0x10000
                    // and so on up to 0x10000000 for index 28.
                    set1 = set1 and 0x8000.inv()
                }
                16 -> {
                    isHeadline = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isHeadline", "is_headline", reader)
                    set1 = set1 and 0x10000.inv()
                }
                17 -> {
                    isHot = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isHot", "is_hot", reader)
                    set1 = set1 and 0x20000.inv()
                }
                18 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    set1 = set1 and 0x40000.inv()
                }
                19 -> {
                    sourceUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sourceUrl", "source_url", reader)
                    set1 = set1 and 0x80000.inv()
                }
                20 -> {
                    linkUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("linkUrl", "link_url", reader)
                    set1 = set1 and 0x100000.inv()
                }
                21 -> {
                    badge = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("badge", "badge", reader)
                    set1 = set1 and 0x200000.inv()
                }
                22 -> {
                    trackingDays = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trackingDays", "tracking_days", reader)
                    set1 = set1 and 0x400000.inv()
                }
                23 -> {
                    trackingText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trackingText", "tracking_text", reader)
                    set1 = set1 and 0x800000.inv()
                }
                24 -> {
                    relatedNews = listOfRelatedNewsDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("relatedNews", "related_news", reader)
                    set1 = set1 and 0x1000000.inv()
                }
                25 -> {
                    articleCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleCount", "article_count", reader)
                    set1 = set1 and 0x2000000.inv()
                }
                26 -> {
                    author = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("author", "author", reader)
                    set1 = set1 and 0x4000000.inv()
                }
                27 -> {
                    readTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("readTime", "read_time", reader)
                    set1 = set1 and 0x8000000.inv()
                }
                28 -> {
                    subscribers = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscribers", "subscribers", reader)
                    set1 = set1 and 0x10000000.inv()
                }
            }
        }
        reader.endObject()
        // 所有字段都已读取（对应位全部清零）时直接构造
        if (set1 == -0x20000000) {
            // Execution reaches here only when set1 equals -0x20000000, which is 0xE0000000 as
            // unsigned bits. Only the three unused top bits remain, so all 29 keys were read and
            // every local except views is non-null.
            @Suppress("UNCHECKED_CAST")
            return NewsHeadlineDto(
                itemType = itemType!!,
                id = id!!,
                title = title!!,
                digest = digest!!,
                description = description!!,
                image = image!!,
                cover = cover!!,
                publishTime = publishTime!!,
                publishTimeDesc = publishTimeDesc!!,
                views = views,
                comments = comments!!,
                coins = coins!!,
                topics = topics!!,
                aiTags = aiTags!!,
                aiQuestions = aiQuestions!!,
                aiQuestionAnswers = aiQuestionAnswers!!,
                isHeadline = isHeadline!!,
                isHot = isHot!!,
                url = url!!,
                sourceUrl = sourceUrl!!,
                linkUrl = linkUrl!!,
                badge = badge!!,
                trackingDays = trackingDays!!,
                trackingText = trackingText!!,
                relatedNews = relatedNews!!,
                articleCount = articleCount!!,
                author = author!!,
                readTime = readTime!!,
                subscribers = subscribers!!,
            )
        }
        // 有字段缺失时走反射构造，缺失字段使用默认参数
        @Suppress("UNCHECKED_CAST")
        val localConstructor =
            this.constructorRef ?: NewsHeadlineDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Any::class.java,
                Int::class.javaPrimitiveType,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The lookup above requests the 29 property types, then one Int mask, then the
        // DEFAULT_CONSTRUCTOR_MARKER type. That is Kotlin's synthetic defaults constructor, and it
        // is cached in constructorRef so later calls skip getDeclaredConstructor. set1 goes in as
        // the mask: a set bit tells the constructor to ignore the passed value and use the
        // default. For example, if only "comments" was missing, set1 is -0x20000000 plus 0x400, so
        // comments gets its default and the placeholder 0 is discarded. The trailing null fills
        // the marker slot.
        return localConstructor.newInstance(
            itemType,
            id,
            title,
            digest,
            description,
            image,
            cover,
            publishTime,
            publishTimeDesc,
            views,
            comments,
            coins,
            topics,
            aiTags,
            aiQuestions,
            aiQuestionAnswers,
            isHeadline,
            isHot,
            url,
            sourceUrl,
            linkUrl,
            badge,
            trackingDays,
            trackingText,
            relatedNews,
            articleCount,
            author,
            readTime,
            subscribers,
            set1,
            null,
        )
    }

    /**
     * Writes every property unconditionally, in the same key order as options, so even empty lists
     * and zero counts appear in the output. This adapter is not null-safe, so a null value_ is
     * rejected; callers that need to write nulls must wrap it with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NewsHeadlineDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item_type")
        stringAdapter.toJson(writer, value_.itemType)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("digest")
        stringAdapter.toJson(writer, value_.digest)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("publish_time")
        stringAdapter.toJson(writer, value_.publishTime)
        writer.name("publish_time_desc")
        stringAdapter.toJson(writer, value_.publishTimeDesc)
        writer.name("views")
        // views is the only property written through the Any adapter, so its JSON form follows
        // whatever runtime type it holds. A Double read earlier goes back out as a number.
        nullableAnyAdapter.toJson(writer, value_.views)
        writer.name("comments")
        // Every Int property goes through the same primitive adapter and is written as a plain
        // JSON number.
        intAdapter.toJson(writer, value_.comments)
        writer.name("coins")
        listOfNewsCoinDtoAdapter.toJson(writer, value_.coins)
        writer.name("topics")
        listOfNewsTopicsDtoAdapter.toJson(writer, value_.topics)
        writer.name("ai_tags")
        listOfNewsAiTagDtoAdapter.toJson(writer, value_.aiTags)
        writer.name("ai_questions")
        listOfStringAdapter.toJson(writer, value_.aiQuestions)
        writer.name("ai_question_answers")
        listOfStringAdapter.toJson(writer, value_.aiQuestionAnswers)
        writer.name("is_headline")
        intAdapter.toJson(writer, value_.isHeadline)
        writer.name("is_hot")
        intAdapter.toJson(writer, value_.isHot)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("source_url")
        stringAdapter.toJson(writer, value_.sourceUrl)
        writer.name("link_url")
        stringAdapter.toJson(writer, value_.linkUrl)
        writer.name("badge")
        stringAdapter.toJson(writer, value_.badge)
        writer.name("tracking_days")
        intAdapter.toJson(writer, value_.trackingDays)
        writer.name("tracking_text")
        stringAdapter.toJson(writer, value_.trackingText)
        writer.name("related_news")
        // The list adapter delegates each element to the RelatedNewsDto adapter obtained from the
        // same Moshi instance.
        listOfRelatedNewsDtoAdapter.toJson(writer, value_.relatedNews)
        writer.name("article_count")
        intAdapter.toJson(writer, value_.articleCount)
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)
        writer.name("read_time")
        stringAdapter.toJson(writer, value_.readTime)
        writer.name("subscribers")
        intAdapter.toJson(writer, value_.subscribers)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<NewsHeadlineDto>? = null
}
