/*
 * Converts WhaleIdentityCardDto to and from JSON. fromJson matches each key against options, fills
 * one local per field and clears that field's bit in a mask, skipping unknown keys. If all sixteen
 * keys appeared, it calls the primary constructor. Otherwise it passes the mask to the Kotlin
 * defaults constructor, which is found by reflection once and cached in constructorRef, so absent
 * fields take their declared defaults. toJson writes every property in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WhaleIdentityCardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleIdentityCardDto>() {

    /**
     * The index of each name here is the number matched in fromJson's when branches, so
     * reordering, inserting or removing a name requires renumbering those branches and their mask
     * bits to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "key",
        "title",
        "subtitle",
        "value",
        "confidence",
        "confidence_pct",
        "confidence_level",
        "summary",
        "description",
        "tags",
        "related_protocols",
        "related_tokens",
        "based_trade_count",
        "created_at",
        "detail",
    )

    /**
     * The boxed Integer type lets the adapter yield null; this instance serves both id and
     * based_trade_count, just as each of the other adapters serves every field of its type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "key",
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "confidence",
    )

    /**
     * Shared by tags, related_protocols and related_tokens; it can return null for a JSON null,
     * which fromJson turns into an error because these properties are non-null.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java,
        ),
        emptySet(),
        "tags",
    )

    private val nullableWhaleIdentityCardDetailDtoAdapter: JsonAdapter<WhaleIdentityCardDetailDto?> =
        moshi.adapter(
            WhaleIdentityCardDetailDto::class.java,
            emptySet(),
            "detail",
        )

    @Volatile
    private var constructorRef: Constructor<WhaleIdentityCardDto>? = null

    override fun fromJson(reader: JsonReader): WhaleIdentityCardDto {
        reader.beginObject()
        var id: Int? = null
        var key: String? = null
        var title: String? = null
        var subtitle: String? = null
        var value: String? = null
        var confidence: Double? = null
        var confidencePct: Double? = null
        var confidenceLevel: String? = null
        var summary: String? = null
        var description: String? = null
        var tags: List<String>? = null
        var relatedProtocols: List<String>? = null
        var relatedTokens: List<String>? = null
        var basedTradeCount: Int? = null
        var createdAt: String? = null
        var detail: WhaleIdentityCardDetailDto? = null
        // Each cleared bit marks a field that was present in the JSON
        var mask = -1
        // Repeated keys are not rejected: a later occurrence overwrites the earlier value and
        // clears the same bit again.
        while (reader.hasNext()) {
            @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
            when (reader.selectName(options)) {
                -1 -> {reader.skipName()
                    reader.skipValue()}
                // Bit n matches options index n, so id clears bit 0 and detail clears bit 15; a
                // JSON null for a nullable field still clears its bit and yields null, which
                // equals its default.
                0 -> {id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()}
                1 -> {key = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt() }
                2 -> {title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt() }
                3 -> {subtitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()}
                4 -> {value = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt() }
                5 -> {confidence = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt() }
                6 -> {confidencePct = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt() }
                7 -> {confidenceLevel = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt() }
                8 -> {summary = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt() }
                9 -> {description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt() }
                // An explicit null for tags throws a JsonDataException naming both the property
                // and its JSON key instead of falling back to the empty list; an absent tags key
                // keeps its bit set and gets the default.
                10 -> {tags = listOfStringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("tags", "tags", reader)
                    mask = mask and 0xFFFFFBFF.toInt() }
                11 -> {relatedProtocols = listOfStringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("relatedProtocols", "related_protocols", reader)
                    mask = mask and 0xFFFFF7FF.toInt()}
                12 -> {relatedTokens = listOfStringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("relatedTokens", "related_tokens", reader)
                    mask = mask and 0xFFFFEFFF.toInt()}
                13 -> {basedTradeCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFDFFF.toInt()}
                14 -> {createdAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFBFFF.toInt()}
                15 -> {detail = nullableWhaleIdentityCardDetailDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFF7FFF.toInt()}
            }
        }
        reader.endObject()
        // All sixteen low bits cleared means every key appeared, so no default is needed and the
        // list locals are non-null, which makes the !! calls hold; for example, a body with only
        // id and tags leaves mask 0xFFFFFBFE and takes the else path.
        if (mask == 0xFFFF0000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return WhaleIdentityCardDto(
                id = id,
                key = key,
                title = title,
                subtitle = subtitle,
                value = value,
                confidence = confidence,
                confidencePct = confidencePct,
                confidenceLevel = confidenceLevel,
                summary = summary,
                description = description,
                tags = tags!!,
                relatedProtocols = relatedProtocols!!,
                relatedTokens = relatedTokens!!,
                basedTradeCount = basedTradeCount,
                createdAt = createdAt,
                detail = detail,
            )
        } else {
            // Missing fields fall back to their defaults via the synthetic constructor
            val localConstructor: Constructor<WhaleIdentityCardDto> =
                this.constructorRef ?:
                WhaleIdentityCardDto::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    WhaleIdentityCardDetailDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).apply {
                    // Caching happens only after the lookup succeeds; the parameter list matches
                    // the Kotlin defaults constructor: the sixteen property types, an int bit mask
                    // and the DefaultConstructorMarker.
                    this@WhaleIdentityCardDtoJsonAdapter.constructorRef = this
                }
            // Arguments go in declared order, followed by the mask and a null marker; for each set
            // bit the constructor ignores the passed value, so the null tags of an absent key
            // becomes emptyList().
            return localConstructor.newInstance(
                id,
                key,
                title,
                subtitle,
                value,
                confidence,
                confidencePct,
                confidenceLevel,
                summary,
                description,
                tags,
                relatedProtocols,
                relatedTokens,
                basedTradeCount,
                createdAt,
                detail,
                mask,
                null,
            )
        }
    }

    /**
     * value_ is non-null by contract; a null input throws, and callers that need null handling
     * must use this adapter's nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: WhaleIdentityCardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, nulls included; the writer's serializeNulls setting decides
        // whether null-valued names appear.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("confidence")
        nullableDoubleAdapter.toJson(writer, value_.confidence)
        writer.name("confidence_pct")
        nullableDoubleAdapter.toJson(writer, value_.confidencePct)
        writer.name("confidence_level")
        nullableStringAdapter.toJson(writer, value_.confidenceLevel)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value_.summary)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value_.tags)
        writer.name("related_protocols")
        listOfStringAdapter.toJson(writer, value_.relatedProtocols)
        writer.name("related_tokens")
        listOfStringAdapter.toJson(writer, value_.relatedTokens)
        writer.name("based_trade_count")
        nullableIntAdapter.toJson(writer, value_.basedTradeCount)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("detail")
        nullableWhaleIdentityCardDetailDtoAdapter.toJson(writer, value_.detail)
        writer.endObject()
    }

    /**
     * buildString(42) only sets the builder's initial capacity; the result is fixed text naming
     * the adapter and its target class.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("WhaleIdentityCardDto").append(')')
        }
}
