/*
 * Converts DashboardDetailOverviewDto to and from JSON by sending each key to an adapter for its
 * type. The constructor gets one adapter from Moshi for each distinct property type up front.
 * fromJson matches keys against a fixed options table, keeps the decoded values in locals and
 * builds the DTO once the object closes. toJson writes the properties back under the same keys in
 * the same order. The order of options and the indexes in the when must stay in step.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DashboardDetailOverviewDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DashboardDetailOverviewDto>() {
    /**
     * selectName uses this key table, and each key's position is the index the when in fromJson
     * switches on. For example, "stat_time_ms" at position 3 lands in statTimeMs. Inserting or
     * reordering keys here without renumbering the branches sends values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "tag", "subtitle", "stat_time_ms", "cards", "zones", "symbol", "tab", "range_type",
        "range_type_text", "logo", "card_key"
    )

    /**
     * All seven String properties share this adapter, not only title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "tag")

    /**
     * javaObjectType asks for the boxed Long, which can hold null, so an absent or null
     * stat_time_ms can be represented.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "statTimeMs")

    private val nullableListOfDashboardDetailCardDtoAdapter:
            JsonAdapter<List<DashboardDetailCardDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        DashboardDetailCardDto::class.java), emptySet(), "cards")

    private val nullableListOfDashboardDetailZoneDtoAdapter:
            JsonAdapter<List<DashboardDetailZoneDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        DashboardDetailZoneDto::class.java), emptySet(), "zones")

    private val nullableListOfOptionsOIRatioTabDtoAdapter:
            JsonAdapter<List<OptionsOIRatioTabDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        OptionsOIRatioTabDto::class.java), emptySet(), "tab")

    override fun toString(): String = "GeneratedJsonAdapter(DashboardDetailOverviewDto)"

    /**
     * A field missing from the JSON stays null. A key that appears twice keeps its last value,
     * because each branch just overwrites its local.
     */
    override fun fromJson(reader: JsonReader): DashboardDetailOverviewDto {
        var title: String? = null
        var tag: List<String>? = null
        var subtitle: String? = null
        var statTimeMs: Long? = null
        var cards: List<DashboardDetailCardDto>? = null
        var zones: List<DashboardDetailZoneDto>? = null
        var symbol: String? = null
        var tab: List<OptionsOIRatioTabDto>? = null
        var rangeType: String? = null
        var rangeTypeText: String? = null
        var logo: String? = null
        var cardKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> tag = nullableListOfStringAdapter.fromJson(reader)
                2 -> subtitle = nullableStringAdapter.fromJson(reader)
                3 -> statTimeMs = nullableLongAdapter.fromJson(reader)
                4 -> cards = nullableListOfDashboardDetailCardDtoAdapter.fromJson(reader)
                5 -> zones = nullableListOfDashboardDetailZoneDtoAdapter.fromJson(reader)
                6 -> symbol = nullableStringAdapter.fromJson(reader)
                7 -> tab = nullableListOfOptionsOIRatioTabDtoAdapter.fromJson(reader)
                8 -> rangeType = nullableStringAdapter.fromJson(reader)
                9 -> rangeTypeText = nullableStringAdapter.fromJson(reader)
                10 -> logo = nullableStringAdapter.fromJson(reader)
                11 -> cardKey = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // On -1 the name has not been consumed, so skipName consumes it first.
                    // skipValue then discards the whole value, including any nested object or
                    // array.
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the reader is left past this object for the caller.
        reader.endObject()
        return DashboardDetailOverviewDto(
            title = title,
            tag = tag,
            subtitle = subtitle,
            statTimeMs = statTimeMs,
            cards = cards,
            zones = zones,
            symbol = symbol,
            tab = tab,
            rangeType = rangeType,
            rangeTypeText = rangeTypeText,
            logo = logo,
            cardKey = cardKey,
        )
    }

    override fun toJson(writer: JsonWriter, value_: DashboardDetailOverviewDto?) {
        // Null input is rejected before anything is written, so the writer is never left with a
        // half-open object.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, nulls included, in the same key order as options. Whether a
        // null appears as JSON null or is dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("tag")
        nullableListOfStringAdapter.toJson(writer, value_.tag)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("stat_time_ms")
        nullableLongAdapter.toJson(writer, value_.statTimeMs)
        writer.name("cards")
        nullableListOfDashboardDetailCardDtoAdapter.toJson(writer, value_.cards)
        writer.name("zones")
        nullableListOfDashboardDetailZoneDtoAdapter.toJson(writer, value_.zones)
        writer.name("symbol")
        nullableStringAdapter.toJson(writer, value_.symbol)
        writer.name("tab")
        nullableListOfOptionsOIRatioTabDtoAdapter.toJson(writer, value_.tab)
        writer.name("range_type")
        nullableStringAdapter.toJson(writer, value_.rangeType)
        writer.name("range_type_text")
        nullableStringAdapter.toJson(writer, value_.rangeTypeText)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("card_key")
        nullableStringAdapter.toJson(writer, value_.cardKey)
        writer.endObject()
    }
}
