/*
 * Converts WalletListItemDto to and from a JSON object with snake_case keys, using Moshi's
 * built-in adapters for Int, Int?, String and List<String>, which both directions share. fromJson
 * matches each key against the options table and records which of the 22 keys it saw as cleared
 * bits in a mask. If every key was present, it calls the primary constructor directly. Otherwise
 * it calls the synthetic defaults constructor through reflection, which it looks up once and
 * caches in constructorRef. toJson writes all 22 keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletListItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WalletListItemDto>() {
    /**
     * The position of each name here is the branch number in fromJson's `when` and also the bit
     * that branch clears in mask0, so reordering, adding or removing a name means updating both
     * places; selectName returns -1 for any key not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "rank",
        "id",
        "name",
        "logo",
        "subtitle",
        "description",
        "type_tag",
        "platform_text",
        "platforms",
        "rating",
        "ai_rating",
        "score_text",
        "supported_coins_count",
        "open_source_text",
        "user_count",
        "user_count_text",
        "asset",
        "tags",
        "feature_tags",
        "security_tags",
        "event_text",
        "risk_event_text"
    )

    /**
     * Boxed Int results are not accepted here; a JSON null for rank ends up in the unexpectedNull
     * branch of fromJson, and the trailing string is only the field name used in Moshi's error
     * messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "rank")

    /**
     * Boxed Int type, so a JSON null reads back as null; shared by id, aiRating and
     * supportedCoinsCount, the only nullable fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    /**
     * Shared by every String field; each caller turns a null result into an unexpectedNull error
     * because none of those fields are nullable.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Shared by the five list fields typeTag, platforms, tags, featureTags and securityTags.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                emptySet(), "typeTag")

    /**
     * Volatile so a constructor found by one thread is seen by others; two threads racing may both
     * look it up, and each gets the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<WalletListItemDto>? = null

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("WalletListItemDto").append(')') } 

    /**
     * Reads exactly one JSON object; missing keys fall back to the DTO's own constructor defaults
     * rather than to values set in this method.
     */
    override fun fromJson(reader: JsonReader): WalletListItemDto {
        // Starts at 0 rather than null because the defaults constructor takes a primitive int in
        // this slot; the value is ignored when rank's bit stays set.
        var rank: Int? = 0
        var id: Int? = null
        var name: String? = null
        var logo: String? = null
        var subtitle: String? = null
        var description: String? = null
        var typeTag: List<String>? = null
        var platformText: String? = null
        var platforms: List<String>? = null
        var rating: String? = null
        var aiRating: Int? = null
        var scoreText: String? = null
        var supportedCoinsCount: Int? = null
        var openSourceText: String? = null
        var userCount: String? = null
        var userCountText: String? = null
        var asset: String? = null
        var tags: List<String>? = null
        var featureTags: List<String>? = null
        var securityTags: List<String>? = null
        var eventText: String? = null
        var riskEventText: String? = null
        // All bits start set; each key seen clears bit n, where n is its index in options.
        // Example: a body with only rank and name clears bits 0 and 2, giving 0xfffffffa.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a non-nullable field throws a JsonDataException
                    // naming both the Kotlin property and the JSON key, instead of falling back to
                    // a default.
                    rank = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("rank", "rank", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null is kept and still clears the bit, so an explicit "id": null
                    // overrides whatever default the constructor would use.
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    logo = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("logo", "logo", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    subtitle = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("subtitle", "subtitle", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    description = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    typeTag = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("typeTag", "type_tag", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    platformText = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("platformText", "platform_text", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    platforms = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("platforms", "platforms", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    rating = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("rating", "rating", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    aiRating = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    scoreText = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("scoreText", "score_text", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    supportedCoinsCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    openSourceText = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("openSourceText", "open_source_text",
                                    reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    userCount = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("userCount", "user_count", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    userCountText = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("userCountText", "user_count_text",
                                    reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    asset = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("asset", "asset", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    tags = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tags", "tags", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    featureTags = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("featureTags", "feature_tags", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    securityTags = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("securityTags", "security_tags", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    eventText = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("eventText", "event_text", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    riskEventText = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("riskEventText", "risk_event_text",
                                    reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                -1 -> {
                    // Unknown keys are dropped with their values, including nested objects or
                    // arrays, so extra server fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffc00000 has exactly the low 22 bits clear, one per field, so equality means every key
        // appeared at least once. A duplicate key clears the same bit again, and its last value
        // wins. In this branch each non-nullable var was assigned a non-null value, so the `!!`
        // operators cannot throw.
        if (mask0 == 0xffc00000.toInt()) {
            return WalletListItemDto(
                rank = rank!!,
                id = id,
                name = name!!,
                logo = logo!!,
                subtitle = subtitle!!,
                description = description!!,
                typeTag = typeTag!!,
                platformText = platformText!!,
                platforms = platforms!!,
                rating = rating!!,
                aiRating = aiRating,
                scoreText = scoreText!!,
                supportedCoinsCount = supportedCoinsCount,
                openSourceText = openSourceText!!,
                userCount = userCount!!,
                userCountText = userCountText!!,
                asset = asset!!,
                tags = tags!!,
                featureTags = featureTags!!,
                securityTags = securityTags!!,
                eventText = eventText!!,
                riskEventText = riskEventText!!
            )
        } else {
            // Reading the field into a local means the volatile field is read once here and
            // written at most once per call.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The Kotlin-generated defaults constructor takes the 22 field types in
                // declaration order, then an int bitmask, then a marker type; this list must match
                // the DTO's property order and types exactly.
                localConstructor = WalletListItemDto::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, Int::class.javaObjectType, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        List::class.java, String::class.java, List::class.java,
                        String::class.java, Int::class.javaObjectType, String::class.java,
                        Int::class.javaObjectType, String::class.java, String::class.java,
                        String::class.java, String::class.java, List::class.java,
                        List::class.java, List::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // mask0 tells the constructor which arguments to replace with their declared defaults,
            // and the trailing null fills the marker slot. Arguments whose bits are still set may
            // be null here; the constructor does not use them.
            return localConstructor.newInstance(
                rank,
                id,
                name,
                logo,
                subtitle,
                description,
                typeTag,
                platformText,
                platforms,
                rating,
                aiRating,
                scoreText,
                supportedCoinsCount,
                openSourceText,
                userCount,
                userCountText,
                asset,
                tags,
                featureTags,
                securityTags,
                eventText,
                riskEventText,
                mask0,
                null
            )
        }
    }

    /**
     * A null DTO is rejected with a NullPointerException; callers that need null support must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: WalletListItemDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is always written, including id, aiRating and supportedCoinsCount when they
        // are null; whether those nulls appear in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("rank")
        intAdapter.toJson(writer, value.rank)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("type_tag")
        listOfStringAdapter.toJson(writer, value.typeTag)
        writer.name("platform_text")
        stringAdapter.toJson(writer, value.platformText)
        writer.name("platforms")
        listOfStringAdapter.toJson(writer, value.platforms)
        writer.name("rating")
        stringAdapter.toJson(writer, value.rating)
        writer.name("ai_rating")
        nullableIntAdapter.toJson(writer, value.aiRating)
        writer.name("score_text")
        stringAdapter.toJson(writer, value.scoreText)
        writer.name("supported_coins_count")
        nullableIntAdapter.toJson(writer, value.supportedCoinsCount)
        writer.name("open_source_text")
        stringAdapter.toJson(writer, value.openSourceText)
        writer.name("user_count")
        stringAdapter.toJson(writer, value.userCount)
        writer.name("user_count_text")
        stringAdapter.toJson(writer, value.userCountText)
        writer.name("asset")
        stringAdapter.toJson(writer, value.asset)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value.tags)
        writer.name("feature_tags")
        listOfStringAdapter.toJson(writer, value.featureTags)
        writer.name("security_tags")
        listOfStringAdapter.toJson(writer, value.securityTags)
        writer.name("event_text")
        stringAdapter.toJson(writer, value.eventText)
        writer.name("risk_event_text")
        stringAdapter.toJson(writer, value.riskEventText)
        writer.endObject()
    }
}
