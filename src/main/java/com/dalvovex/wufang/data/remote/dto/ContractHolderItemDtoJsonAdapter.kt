/*
 * Converts ContractHolderItemDto to and from a JSON object with the keys address, balance and
 * percent, all read and written through one shared nullable string adapter. fromJson keeps each
 * field null until its key appears, so an absent key and an explicit null both end as null, and
 * unknown keys are skipped. toJson writes the three keys in that order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [com.dalvovex.wufang.data.remote.dto.ContractHolderItemDto] 的 JsonAdapter（与 moshi-kotlin-codegen
 * 生成结构对齐）.
 */
@Suppress("unused")
class ContractHolderItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ContractHolderItemDto>() {

    /**
     * Each key's index here is the branch number in fromJson: address 0, balance 1, percent 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "address",
        "balance",
        "percent",
    )
    /**
     * It is created with the name address but is also used for balance and percent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "address",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ContractHolderItemDto)"

    override fun fromJson(reader: JsonReader): ContractHolderItemDto {
        var address: String? = null
        var balance: String? = null
        var percent: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> address = nullableStringAdapter.fromJson(reader)
                1 -> balance = nullableStringAdapter.fromJson(reader)
                2 -> percent = nullableStringAdapter.fromJson(reader)
                else -> {}
            }
        }
        reader.endObject()
        // A repeated key overwrites its earlier value, so the last occurrence wins.
        return ContractHolderItemDto(
            address = address,
            balance = balance,
            percent = percent,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContractHolderItemDto?) {
        // A null item is rejected here; writing nulls needs this adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("balance")
        nullableStringAdapter.toJson(writer, value_.balance)
        writer.name("percent")
        nullableStringAdapter.toJson(writer, value_.percent)
        writer.endObject()
    }
}
