/*
 * Converts HotMarketItemDto to and from JSON with Moshi. fromJson reads keys in any order through
 * a fixed option table, keeps the last value seen for each, skips unknown keys and fills absent
 * strings with empty text. toJson writes all thirteen keys back in one fixed order. Four delegate
 * adapters, built once from the Moshi instance, do the per-value work in both directions.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HotMarketItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HotMarketItemDto>() {

    /**
     * selectName returns a key's position in this list, so the order here must match the branch
     * indexes 0 to 12 in fromJson; a key not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "market_type",
        "platform_name",
        "title",
        "icon_svg",
        "icon_bg",
        "status",
        "status_text",
        "volume_text",
        "outcomes",
        "yes_percent",
        "no_percent",
        "url"
    )

    /**
     * Shared by all nine non-null String fields for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableListOfHotMarketOutcomeDtoAdapter: JsonAdapter<List<HotMarketOutcomeDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HotMarketOutcomeDto::class.java),
            emptySet(),
            "outcomes"
        )
    /**
     * javaObjectType asks for the boxed Integer type so yes_percent and no_percent can be read and
     * written as null; both share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "yesPercent")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * Returns a fixed label naming the target class; 38 is only the starting buffer capacity.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("HotMarketItemDto")
        append(')')
    }

    /**
     * Every local starts null so a key missing from the object can be told apart from one that was
     * read; a repeated key simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): HotMarketItemDto {
        var id: String? = null
        var marketType: String? = null
        var platformName: String? = null
        var title: String? = null
        var iconSvg: String? = null
        var iconBg: String? = null
        var status: String? = null
        var statusText: String? = null
        var volumeText: String? = null
        var outcomes: List<HotMarketOutcomeDto>? = null
        var yesPercent: Int? = null
        var noPercent: Int? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a non-null string key throws through
                // Util.unexpectedNull instead of falling back to empty text, e.g. {"title":null}
                // fails while {} gives title "".
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> marketType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketType", "market_type", reader)
                2 -> platformName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformName", "platform_name", reader)
                3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                4 -> iconSvg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconSvg", "icon_svg", reader)
                5 -> iconBg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconBg", "icon_bg", reader)
                6 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                7 -> statusText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusText", "status_text", reader)
                8 -> volumeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volumeText", "volume_text", reader)
                // Nullable fields take whatever their adapter returns, so an explicit null and an
                // absent key both end as null.
                9 -> outcomes = nullableListOfHotMarketOutcomeDtoAdapter.fromJson(reader)
                10 -> yesPercent = nullableIntAdapter.fromJson(reader)
                11 -> noPercent = nullableIntAdapter.fromJson(reader)
                12 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key such as "extra":{...} is dropped together with its whole
                    // value, so the loop resumes on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent keys fall back to the data class defaults
        return HotMarketItemDto(
            id = id ?: "",
            marketType = marketType ?: "",
            platformName = platformName ?: "",
            title = title ?: "",
            iconSvg = iconSvg ?: "",
            iconBg = iconBg ?: "",
            status = status ?: "",
            statusText = statusText ?: "",
            volumeText = volumeText ?: "",
            outcomes = outcomes,
            yesPercent = yesPercent,
            noPercent = noPercent,
            url = url
        )
    }

    /**
     * This adapter refuses a null item; a caller that must write null wraps it with nullSafe(), as
     * the message says.
     */
    override fun toJson(writer: JsonWriter, value_: HotMarketItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as the option table; null outcomes, percents or url are
        // handed to their adapters, and whether they appear as JSON null depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("market_type")
        stringAdapter.toJson(writer, value_.marketType)
        writer.name("platform_name")
        stringAdapter.toJson(writer, value_.platformName)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("icon_svg")
        stringAdapter.toJson(writer, value_.iconSvg)
        writer.name("icon_bg")
        stringAdapter.toJson(writer, value_.iconBg)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("status_text")
        stringAdapter.toJson(writer, value_.statusText)
        writer.name("volume_text")
        stringAdapter.toJson(writer, value_.volumeText)
        writer.name("outcomes")
        nullableListOfHotMarketOutcomeDtoAdapter.toJson(writer, value_.outcomes)
        writer.name("yes_percent")
        nullableIntAdapter.toJson(writer, value_.yesPercent)
        writer.name("no_percent")
        nullableIntAdapter.toJson(writer, value_.noPercent)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
