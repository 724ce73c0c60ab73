/*
 * Converts DashboardRelatedBoardItemDto to and from JSON with Moshi's streaming reader and writer.
 * Reading walks the object once, matches each key against a fixed name table and hands the value
 * to a nullable String or Double adapter built once from the Moshi instance. Writing emits the
 * eight keys in the same order. No key is required, so a missing one leaves its property null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class DashboardRelatedBoardItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DashboardRelatedBoardItemDto>() {
    /**
     * selectName returns the index of the matched name in this list, and fromJson's branches 0 to
     * 7 depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "card_key",
        "logo",
        "title",
        "subtitle",
        "value",
        "value_text",
        "change",
        "change_text",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cardKey")
    /**
     * javaObjectType requests the boxed Double, so the adapter can carry null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

    override fun toString(): String = "GeneratedJsonAdapter(DashboardRelatedBoardItemDto)"

    override fun fromJson(reader: JsonReader): DashboardRelatedBoardItemDto {
        var cardKey: String? = null
        var logo: String? = null
        var title: String? = null
        var subtitle: String? = null
        var value: Double? = null
        var valueText: String? = null
        var change: Double? = null
        var changeText: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For key "value_text" selectName returns 5, so the value lands in valueText; a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> cardKey = nullableStringAdapter.fromJson(reader)
                1 -> logo = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> subtitle = nullableStringAdapter.fromJson(reader)
                4 -> value = nullableDoubleAdapter.fromJson(reader)
                5 -> valueText = nullableStringAdapter.fromJson(reader)
                6 -> change = nullableDoubleAdapter.fromJson(reader)
                7 -> changeText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key (index -1) is skipped, name then value, so extra server
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return DashboardRelatedBoardItemDto(
            cardKey = cardKey,
            logo = logo,
            title = title,
            subtitle = subtitle,
            value = value,
            valueText = valueText,
            change = change,
            changeText = changeText,
        )
    }

    override fun toJson(writer: JsonWriter, value_: DashboardRelatedBoardItemDto?) {
        // Null is rejected rather than written; nullSafe() wraps the adapter to permit it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("card_key")
        nullableStringAdapter.toJson(writer, value_.cardKey)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.name("value_text")
        nullableStringAdapter.toJson(writer, value_.valueText)
        writer.name("change")
        nullableDoubleAdapter.toJson(writer, value_.change)
        writer.name("change_text")
        nullableStringAdapter.toJson(writer, value_.changeText)
        writer.endObject()
    }
}
