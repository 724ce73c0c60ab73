/*
 * Converts WalletCommunitySentimentDto to and from a JSON object with twelve snake_case keys. Each
 * value is handed to a child adapter that is obtained once from the Moshi instance at
 * construction. fromJson matches each incoming name against a prebuilt option table, decodes the
 * value, rejects JSON null for every field except wallet, and records in a bit mask which keys
 * were seen. When all twelve keys arrive, it calls the primary constructor directly; otherwise it
 * passes the mask to the Kotlin defaults constructor, found by reflection and cached, so absent
 * properties take their declared defaults. toJson writes all twelve keys in one fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletCommunitySentimentDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletCommunitySentimentDto>() {

    /**
     * The key order here sets the indexes that selectName returns in fromJson, so index n matches
     * mask bit n; reordering this list means renumbering the when branches and the bit constants
     * together.
     */
    private val options =
        JsonReader.Options.of(
            "wallet",
            "title",
            "subtitle",
            "total_reviews",
            "total_reviews_text",
            "avg_rating",
            "avg_rating_text",
            "data_sources",
            "sentiment",
            "pros_tags",
            "cons_tags",
            "top_comments",
        )

    /**
     * This is the only child adapter whose result may be null; fromJson stores a null wallet
     * without raising an error.
     */
    private val walletAdapter: JsonAdapter<WalletSimpleRefDto?> =
        moshi.adapter(
            WalletSimpleRefDto::class.java,
            emptySet(),
            "wallet",
        )

    /**
     * One String adapter serves title, subtitle, total_reviews_text and avg_rating_text, despite
     * the "title" name argument.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * It is requested for the primitive int type, matching the primitive parameter that the
     * reflective lookup below declares for totalReviews.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "totalReviews")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "avgRating")

    private val dataSourcesAdapter: JsonAdapter<List<WalletCommunityDataSourceDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WalletCommunityDataSourceDto::class.java)
            ,
            emptySet(),
            "dataSources",
        )

    private val sentimentAdapter: JsonAdapter<List<WalletCommunitySentimentItemDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WalletCommunitySentimentItemDto::class.java)
            ,
            emptySet(),
            "sentiment",
        )

    /**
     * The pros_tags and cons_tags keys share this adapter, because both lists hold
     * WalletCommunityTagDto.
     */
    private val tagsAdapter: JsonAdapter<List<WalletCommunityTagDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WalletCommunityTagDto::class.java),
            emptySet(),
            "prosTags",
        )

    private val commentsAdapter: JsonAdapter<List<WalletCommunityCommentDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WalletCommunityCommentDto::class.java),
            emptySet(),
            "topComments",
        )

    @Volatile
    private var constructorRef: Constructor<WalletCommunitySentimentDto>? = null

    /**
     * The capacity of 49 is exactly the length of the result: a 21-character prefix, the
     * 27-character class name and the closing parenthesis.
     */
    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("WalletCommunitySentimentDto").append(')')
        }

    override fun fromJson(reader: JsonReader): WalletCommunitySentimentDto {
        var wallet: WalletSimpleRefDto? = null
        var title: String? = null
        var subtitle: String? = null
        // Primitive slots start at 0 and 0.0 rather than null, because reflective invocation
        // cannot unbox null into a primitive int or double parameter. When the key is missing, the
        // placeholder is passed but its set mask bit makes the constructor use the default
        // instead.
        var totalReviews: Int? = 0
        var totalReviewsText: String? = null
        var avgRating: Double? = 0.0
        var avgRatingText: String? = null
        var dataSources: List<WalletCommunityDataSourceDto>? = null
        var sentiment: List<WalletCommunitySentimentItemDto>? = null
        var prosTags: List<WalletCommunityTagDto>? = null
        var consTags: List<WalletCommunityTagDto>? = null
        var topComments: List<WalletCommunityCommentDto>? = null
        // The mask starts with every bit set, and each branch clears bit n for option index n. A
        // cleared bit means the key was seen, and a set bit means the constructor should use the
        // default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys, which selectName reports as -1, are consumed together with
                    // their values so the reader stays aligned; they leave the mask unchanged.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for wallet is accepted and still clears bit 0, so the
                    // result holds null rather than any default.
                    wallet = walletAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                    // Throwing here aborts the whole object, and the error names the Kotlin
                    // property, the JSON key and the reader's path. A repeated key simply
                    // overwrites the earlier value, and its bit stays cleared.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    subtitle = stringAdapter.fromJson(reader)
                    if (subtitle == null) {
                        throw Util.unexpectedNull("subtitle", "subtitle", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    totalReviews = intAdapter.fromJson(reader)
                    if (totalReviews == null) {
                        throw Util.unexpectedNull("totalReviews", "total_reviews", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    totalReviewsText = stringAdapter.fromJson(reader)
                    if (totalReviewsText == null) {
                        throw Util.unexpectedNull("totalReviewsText", "total_reviews_text", reader)
                    }
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    avgRating = doubleAdapter.fromJson(reader)
                    if (avgRating == null) {
                        throw Util.unexpectedNull("avgRating", "avg_rating", reader)
                    }
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    avgRatingText = stringAdapter.fromJson(reader)
                    if (avgRatingText == null) {
                        throw Util.unexpectedNull("avgRatingText", "avg_rating_text", reader)
                    }
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    dataSources = dataSourcesAdapter.fromJson(reader)
                    if (dataSources == null) {
                        throw Util.unexpectedNull("dataSources", "data_sources", reader)
                    }
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    sentiment = sentimentAdapter.fromJson(reader)
                    if (sentiment == null) {
                        throw Util.unexpectedNull("sentiment", "sentiment", reader)
                    }
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    prosTags = tagsAdapter.fromJson(reader)
                    if (prosTags == null) {
                        throw Util.unexpectedNull("prosTags", "pros_tags", reader)
                    }
                    mask = mask and 0xfffffdff.toInt()
                }

                10 -> {
                    consTags = tagsAdapter.fromJson(reader)
                    if (consTags == null) {
                        throw Util.unexpectedNull("consTags", "cons_tags", reader)
                    }
                    mask = mask and 0xfffffbff.toInt()
                }

                11 -> {
                    topComments = commentsAdapter.fromJson(reader)
                    if (topComments == null) {
                        throw Util.unexpectedNull("topComments", "top_comments", reader)
                    }
                    mask = mask and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffff000 only when bits 0 to 11 are all cleared, meaning all twelve
        // keys were present. The !! assertions then cannot fail, because each branch either
        // assigned a non-null value or threw.
        if (mask == 0xfffff000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return WalletCommunitySentimentDto(
                    wallet = wallet,
                    title = title!!,
                    subtitle = subtitle!!,
                    totalReviews = totalReviews!!,
                    totalReviewsText = totalReviewsText!!,
                    avgRating = avgRating!!,
                    avgRatingText = avgRatingText!!,
                    dataSources = dataSources!!,
                    sentiment = sentiment!!,
                    prosTags = prosTags!!,
                    consTags = consTags!!,
                    topComments = topComments!!,
                )
        }
        // Example: if subtitle (bit 2) and top_comments (bit 11) are absent, the mask ends as
        // 0xfffff804, fails the check above and reaches this path. The lookup targets the
        // synthetic constructor with the twelve property types, a trailing Int mask and the marker
        // type, and it runs only while constructorRef is still empty.
        val localConstructor: Constructor<WalletCommunitySentimentDto> =
            constructorRef ?:
                WalletCommunitySentimentDto::class.java.getDeclaredConstructor(
                    WalletSimpleRefDto::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    Double::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        // Absent fields are passed as their null or zero placeholders, the mask tells the
        // constructor which of them to replace with defaults, and the final null fills the marker
        // parameter.
        return localConstructor.newInstance(
            wallet,
            title,
            subtitle,
            totalReviews,
            totalReviewsText,
            avgRating,
            avgRatingText,
            dataSources,
            sentiment,
            prosTags,
            consTags,
            topComments,
            mask,
            null,
        )
    }

    /**
     * A null root value is rejected; callers who need null output must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: WalletCommunitySentimentDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is named on each call, so the output lists all twelve keys in this order,
        // whichever keys were present when the object was read.
        writer.beginObject()
        writer.name("wallet")
        walletAdapter.toJson(writer, value_.wallet)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("total_reviews")
        intAdapter.toJson(writer, value_.totalReviews)
        writer.name("total_reviews_text")
        stringAdapter.toJson(writer, value_.totalReviewsText)
        writer.name("avg_rating")
        doubleAdapter.toJson(writer, value_.avgRating)
        writer.name("avg_rating_text")
        stringAdapter.toJson(writer, value_.avgRatingText)
        writer.name("data_sources")
        dataSourcesAdapter.toJson(writer, value_.dataSources)
        writer.name("sentiment")
        sentimentAdapter.toJson(writer, value_.sentiment)
        writer.name("pros_tags")
        tagsAdapter.toJson(writer, value_.prosTags)
        writer.name("cons_tags")
        tagsAdapter.toJson(writer, value_.consTags)
        writer.name("top_comments")
        commentsAdapter.toJson(writer, value_.topComments)
        writer.endObject()
    }
}
