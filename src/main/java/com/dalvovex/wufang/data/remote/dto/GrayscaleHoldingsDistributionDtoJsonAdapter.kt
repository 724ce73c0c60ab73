/*
 * Reads and writes GrayscaleHoldingsDistributionDto as a JSON object with the keys title and list.
 * fromJson scans the keys against a two-entry name table and sends title to a nullable String
 * adapter. It sends list to a list adapter whose elements use the item DTO's own adapter, and it
 * skips anything else. toJson writes both keys in that order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GrayscaleHoldingsDistributionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GrayscaleHoldingsDistributionDto>() {
    /**
     * Position 0 is title and position 1 is list, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "list")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val nullableListOfGrayscaleHoldingsDistributionItemDtoAdapter:
            JsonAdapter<List<GrayscaleHoldingsDistributionItemDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            GrayscaleHoldingsDistributionItemDto::class.java), emptySet(), "list")

    override fun toString(): String = "GeneratedJsonAdapter(GrayscaleHoldingsDistributionDto)"

    override fun fromJson(reader: JsonReader): GrayscaleHoldingsDistributionDto {
        var title: String? = null
        var list: List<GrayscaleHoldingsDistributionItemDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For input {"title":"x","extra":1}, the extra key returns -1 and is skipped, so list
            // stays null.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> list = nullableListOfGrayscaleHoldingsDistributionItemDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GrayscaleHoldingsDistributionDto(
            title = title,
            list = list,
        )
    }

    override fun toJson(writer: JsonWriter, value: GrayscaleHoldingsDistributionDto?) {
        if (value == null) {
            // A null DTO throws here instead of producing JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("list")
        nullableListOfGrayscaleHoldingsDistributionItemDtoAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
