/*
 * Converts between JSON objects and LostParadiseBubbleProjectItemDto through Moshi's streaming
 * reader and writer, mapping 21 snake_case keys to the DTO's camelCase properties. fromJson
 * matches each key against the options table, reads the value with one of four shared delegate
 * adapters, and clears that key's bit in a 32-bit mask. At the end, the mask decides between
 * calling the primary constructor directly and calling Kotlin's defaults constructor by
 * reflection, so that absent properties take their declared defaults. toJson writes every property
 * back in the same key order, and the reflective constructor is cached in a volatile field after
 * first use.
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
 * Takes a Moshi only to look up delegate adapters at construction. Apart from the cached
 * constructor it keeps no state between calls, so one instance can serve many reads and writes.
 */
class LostParadiseBubbleProjectItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LostParadiseBubbleProjectItemDto>() {
    /**
     * The index order here is the contract for fromJson. selectName returns the position of the
     * matched key, and both the when branch and the mask bit (1 shl index) depend on it, so
     * inserting or reordering a key means renumbering both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "invest_id", "type", "logo", "name", "name_en", "symbol",
            "fdv", "introduce", "introduce_en", "survival_days", "price_change_24h", "tvl",
            "reason", "reason_en", "tags", "tags_en", "dynamic_tags", "tags_loss_value",
            "updated_at", "url")

    /**
     * Shared by the seven nullable string properties; the last argument only names a property for
     * Moshi's diagnostics.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Used for the ten non-null properties. It can still return null for a JSON null, which
     * fromJson turns into an error through Util.unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "investId")

    /**
     * Reads and writes both tags and tags_en.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "tags")

    /**
     * One instance serves both dynamic_tags and tags_loss_value, since they share an element type.
     */
    private val nullableListOfBubbleProjectDynamicTagDtoAdapter:
            JsonAdapter<List<BubbleProjectDynamicTagDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            BubbleProjectDynamicTagDto::class.java), emptySet(), "dynamicTags")

    @Volatile
    private var constructorRef: Constructor<LostParadiseBubbleProjectItemDto>? = null

    /**
     * Returns a fixed label naming the adapted type; 54 only presizes the builder.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("LostParadiseBubbleProjectItemDto")
            .append(')') }

    /**
     * Reads one JSON object. Keys may come in any order, unknown keys are skipped along with their
     * values, and a repeated key overwrites the earlier value. It throws if any of the ten
     * non-null properties is present as a JSON null.
     */
    override fun fromJson(reader: JsonReader): LostParadiseBubbleProjectItemDto {
        var id: String? = null
        var investId: String? = null
        var type: String? = null
        var logo: String? = null
        var name: String? = null
        var nameEn: String? = null
        var symbol: String? = null
        var fdv: String? = null
        var introduce: String? = null
        var introduceEn: String? = null
        var survivalDays: String? = null
        var priceChange24h: String? = null
        var tvl: String? = null
        var reason: String? = null
        var reasonEn: String? = null
        var tags: List<String>? = null
        var tagsEn: List<String>? = null
        var dynamicTags: List<BubbleProjectDynamicTagDto>? = null
        var tagsLossValue: List<BubbleProjectDynamicTagDto>? = null
        var updatedAt: String? = null
        var url: String? = null
        // Bit n is cleared once the field at option index n has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // On an unmatched name, skipName and skipValue must both run, to consume the
                    // whole pair and keep the reader aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // A JSON null here is rejected with an error naming both the property and its
                    // JSON key. A missing key is not rejected here; it only leaves bit 1 set.
                    investId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("investId", "invest_id", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    logo = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("logo", "logo", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    nameEn = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nameEn", "name_en", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    symbol = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("symbol", "symbol", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    fdv = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    introduce = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("introduce", "introduce", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    introduceEn = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("introduceEn", "introduce_en", reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    survivalDays = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    priceChange24h = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    tvl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    reason = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("reason", "reason", reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    reasonEn = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("reasonEn", "reason_en", reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    // A JSON null and a missing key both leave tags null, but only reading the key
                    // clears bit 15.
                    tags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    tagsEn = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    dynamicTags = nullableListOfBubbleProjectDynamicTagDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    tagsLossValue =
                        nullableListOfBubbleProjectDynamicTagDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
                20 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00100000.inv()
                }
            }
        }
        // endObject needs every member consumed, which the loop ensures by reading or skipping
        // each one.
        reader.endObject()
        // 0xffe00000 has exactly bits 0 to 20 clear, so equality means all 21 keys were seen. For
        // example, an object lacking only "url" ends with mask0 = 0xffe00000 or 0x00100000 =
        // 0xfff00000, so the else branch runs.
        if (mask0 == 0xffe00000.toInt()) {
            // Every key was read, so each !! only restates what the unexpectedNull checks already
            // ensured.
            @Suppress("UNCHECKED_CAST")
            return LostParadiseBubbleProjectItemDto(
                id = id,
                investId = investId!!,
                type = type,
                logo = logo!!,
                name = name!!,
                nameEn = nameEn!!,
                symbol = symbol!!,
                fdv = fdv,
                introduce = introduce!!,
                introduceEn = introduceEn!!,
                survivalDays = survivalDays,
                priceChange24h = priceChange24h,
                tvl = tvl,
                reason = reason!!,
                reasonEn = reasonEn!!,
                tags = tags,
                tagsEn = tagsEn,
                dynamicTags = dynamicTags,
                tagsLossValue = tagsLossValue,
                updatedAt = updatedAt!!,
                url = url,
            )
        } else {
            // Kotlin's synthetic defaults constructor takes the 21 properties, then an int
            // bitmask, then a DefaultConstructorMarker. Each set bit makes it ignore the passed
            // value and use that parameter's declared default; bits 21 to 31 are also set but map
            // to no parameter.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<LostParadiseBubbleProjectItemDto> =
                this.constructorRef ?:
                        LostParadiseBubbleProjectItemDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                    .also { this.constructorRef = it }
            // Passes mask0 unchanged, so a bit n still set sends parameter n to its default, in
            // line with the options index. The marker argument is always null.
            return localConstructor.newInstance(
                /* id = */ id,
                /* investId = */ investId,
                /* type = */ type,
                /* logo = */ logo,
                /* name = */ name,
                /* nameEn = */ nameEn,
                /* symbol = */ symbol,
                /* fdv = */ fdv,
                /* introduce = */ introduce,
                /* introduceEn = */ introduceEn,
                /* survivalDays = */ survivalDays,
                /* priceChange24h = */ priceChange24h,
                /* tvl = */ tvl,
                /* reason = */ reason,
                /* reasonEn = */ reasonEn,
                /* tags = */ tags,
                /* tagsEn = */ tagsEn,
                /* dynamicTags = */ dynamicTags,
                /* tagsLossValue = */ tagsLossValue,
                /* updatedAt = */ updatedAt,
                /* url = */ url,
                /* mask0 = */ mask0,
                /* constructorMarker = */ null,
            )
        }
    }

    /**
     * Writes every property under its JSON key in options order. A null input is rejected; null
     * property values pass through the nullable adapters, and while the writer's serializeNulls is
     * off, its default, their keys are left out.
     */
    override fun toJson(writer: JsonWriter, value_: LostParadiseBubbleProjectItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("invest_id")
        stringAdapter.toJson(writer, value_.investId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("name_en")
        stringAdapter.toJson(writer, value_.nameEn)
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("fdv")
        nullableStringAdapter.toJson(writer, value_.fdv)
        writer.name("introduce")
        stringAdapter.toJson(writer, value_.introduce)
        writer.name("introduce_en")
        stringAdapter.toJson(writer, value_.introduceEn)
        writer.name("survival_days")
        nullableStringAdapter.toJson(writer, value_.survivalDays)
        writer.name("price_change_24h")
        nullableStringAdapter.toJson(writer, value_.priceChange24h)
        writer.name("tvl")
        nullableStringAdapter.toJson(writer, value_.tvl)
        writer.name("reason")
        stringAdapter.toJson(writer, value_.reason)
        writer.name("reason_en")
        stringAdapter.toJson(writer, value_.reasonEn)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value_.tags)
        writer.name("tags_en")
        nullableListOfStringAdapter.toJson(writer, value_.tagsEn)
        writer.name("dynamic_tags")
        nullableListOfBubbleProjectDynamicTagDtoAdapter.toJson(writer, value_.dynamicTags)
        writer.name("tags_loss_value")
        nullableListOfBubbleProjectDynamicTagDtoAdapter.toJson(writer, value_.tagsLossValue)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        // Closing the object here pairs with beginObject above; every branch writes exactly one
        // name-value pair per property.
        writer.endObject()
    }
}
