/*
 * Converts ContractHolderInfoDto to and from a JSON object with the keys holder_count,
 * top10_percent, total_supply and list. All four fields are nullable, so fromJson needs no
 * presence mask: each matched key is read by the adapter for its type, and an absent key keeps its
 * null start value. toJson writes the same four keys in the same order, with list items handled by
 * the adapter Moshi supplies for ContractHolderItemDto.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [com.dalvovex.wufang.data.remote.dto.ContractHolderInfoDto] 的 JsonAdapter（与 moshi-kotlin-codegen
 * 生成结构对齐）.
 */
@Suppress("unused")
class ContractHolderInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ContractHolderInfoDto>() {

    /**
     * The order matters because selectName returns the index of the matched key, and fromJson
     * branches on 0 to 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "holder_count",
        "top10_percent",
        "total_supply",
        "list",
    )
    /**
     * One adapter serves all three string fields, even though it is created with the name
     * holderCount.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "holderCount",
    )
    private val nullableListOfContractHolderItemDtoAdapter: JsonAdapter<List<ContractHolderItemDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ContractHolderItemDto::class.java),
            emptySet(),
            "list",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ContractHolderInfoDto)"

    override fun fromJson(reader: JsonReader): ContractHolderInfoDto {
        var holderCount: String? = null
        var top10Percent: String? = null
        var totalSupply: String? = null
        var list: List<ContractHolderItemDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched key yields -1; both its name and its value are skipped, so the reader
            // is left at the next key.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> holderCount = nullableStringAdapter.fromJson(reader)
                1 -> top10Percent = nullableStringAdapter.fromJson(reader)
                2 -> totalSupply = nullableStringAdapter.fromJson(reader)
                3 -> list = nullableListOfContractHolderItemDtoAdapter.fromJson(reader)
                else -> {}
            }
        }
        reader.endObject()
        // Fields whose keys are missing stay null, and a key that appears twice keeps its later
        // value.
        return ContractHolderInfoDto(
            holderCount = holderCount,
            top10Percent = top10Percent,
            totalSupply = totalSupply,
            list = list,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContractHolderInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("holder_count")
        nullableStringAdapter.toJson(writer, value_.holderCount)
        writer.name("top10_percent")
        nullableStringAdapter.toJson(writer, value_.top10Percent)
        writer.name("total_supply")
        nullableStringAdapter.toJson(writer, value_.totalSupply)
        writer.name("list")
        nullableListOfContractHolderItemDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
